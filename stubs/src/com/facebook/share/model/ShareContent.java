// Stand-in for com.facebook.share.model.ShareContent (Facebook share).
package com.facebook.share.model;

public abstract class ShareContent {
}
