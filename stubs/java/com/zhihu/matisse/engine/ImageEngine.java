// Stand-in for Matisse's ImageEngine (com.zhihu.matisse.engine, not served here): the system picker draws its own thumbnails, so the engine is only accepted.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
