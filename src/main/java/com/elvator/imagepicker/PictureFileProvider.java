package com.elvator.imagepicker;

import androidx.core.content.FileProvider;

/**
 * 用来重写FileProvider
 */
public class PictureFileProvider extends FileProvider {

}
