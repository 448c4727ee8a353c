// Stand-in for Flutter's TextureRegistry: the renderer as plugins see it.
package io.flutter.view;

/**
 * It declares none of Flutter's texture methods.
 */
public interface TextureRegistry {}
