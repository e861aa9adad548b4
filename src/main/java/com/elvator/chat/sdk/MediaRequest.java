/*
 * Immutable picker request whose constructor is private, so MediaRequestBuilder is the only way to
 * make one.
 */
package com.elvator.chat.sdk;

/**
 * Input of PhotoPickerContract: which media the picker offers.
 */
public class MediaRequest {
    public final PhotoPickerContract.MediaType mediaType;

    private MediaRequest(PhotoPickerContract.MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public static class MediaRequestBuilder {
        /**
         * Defaults to IMAGE_ONLY, so build() without setMediaType still gives a usable request; a
         * null passed to setMediaType is kept as is.
         */
        private PhotoPickerContract.MediaType mediaType = PhotoPickerContract.MediaType.IMAGE_ONLY;

        public MediaRequestBuilder setMediaType(PhotoPickerContract.MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public MediaRequest build() {
            return new MediaRequest(mediaType);
        }
    }
}
