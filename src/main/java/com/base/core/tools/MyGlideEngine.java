package com.base.core.tools;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * The image engine handed to the Matisse picture picker. It has no methods because the
 * ImageEngine stand-in here declares none (the system picker draws its own thumbnails).
 */
public class MyGlideEngine implements ImageEngine {
}
