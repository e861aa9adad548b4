/*
 * Makes a MediaRequest for one media type through MediaRequestBuilder in a single call.
 */
package com.elvator.chat.sdk;

/**
 * Makes the photo picker's request for one media type.
 */
public class PickRequestBuilder {

    public static MediaRequest build(PhotoPickerContract.MediaType mediaType) {
        return new MediaRequest.MediaRequestBuilder().setMediaType(mediaType).build();
    }
}
