package com.elvator.gamesdk;

public final class R {
    private R() {}

    public static final class array {
        public static final int social_types = 2130903043;

        private array() {}
    }

    public static final class color {
        public static final int colorAccent = 2131099700;
        public static final int colorPrimary = 2131099701;
        public static final int colorPrimaryDark = 2131099702;
        public static final int ic_launcher_background = 2131099783;
        public static final int text_color = 2131100557;

        private color() {}
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165265;
        public static final int activity_vertical_margin = 2131165266;
        public static final int params_text_width = 2131166004;

        private dimen() {}
    }

    public static final class drawable {
        public static final int ic_launcher_background = 2131230926;
        public static final int ic_launcher_foreground = 2131230927;
        public static final int notify = 2131231021;
        public static final int notify_icon_big = 2131231022;
        public static final int notify_icon_small = 2131231023;

        private drawable() {}
    }

    public static final class id {
        public static final int notif_content = 2131296698;
        public static final int notif_small = 2131296699;
        public static final int notif_title = 2131296700;

        private id() {}
    }

    public static final class layout {
        public static final int remoteview_notification = 2131493005;

        private layout() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131689474;
        public static final int ic_launcher_background = 2131689475;
        public static final int ic_launcher_foreground = 2131689476;
        public static final int ic_launcher_round = 2131689477;

        private mipmap() {}
    }

    public static final class raw {
        public static final int boing = 2131820544;
        public static final int notify_back = 2131820546;
        public static final int notify_battle = 2131820547;
        public static final int notify_info = 2131820548;

        private raw() {}
    }

    public static final class xml {
        public static final int network_security_config = 2132082692;
        public static final int provider_paths = 2132082693;

        private xml() {}
    }
}
