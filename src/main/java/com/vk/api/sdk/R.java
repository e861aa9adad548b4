package com.vk.api.sdk;

public final class R {

    private R() {}

    public static final class id {
        public static final int progress = 2131296745;
        public static final int webView = 2131296980;

        private id() {}
    }

    public static final class layout {
        public static final int vk_webview_auth_dialog = 2131493074;

        private layout() {}
    }

    public static final class string {
        public static final int vk_captcha_hint = 2131886443;
        public static final int vk_confirm = 2131886444;
        public static final int vk_retry = 2131886445;

        private string() {}
    }

    public static final class style {
        public static final int VK_Transparent = 2131952394;

        private style() {}
    }
}
