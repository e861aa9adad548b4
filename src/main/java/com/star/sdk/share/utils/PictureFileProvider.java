package com.star.sdk.share.utils;

import androidx.core.content.FileProvider;

/**
 * SDK 自己的 FileProvider，用于将分享的文件转成 content Uri
 */
public class PictureFileProvider  extends FileProvider {
}
