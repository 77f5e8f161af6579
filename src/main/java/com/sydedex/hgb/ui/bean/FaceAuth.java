package com.sydedex.hgb.ui.bean;

/**
 * Raw reply of the face check at an address the server hands out. Nothing reads its content.
 */
public class FaceAuth {
}
