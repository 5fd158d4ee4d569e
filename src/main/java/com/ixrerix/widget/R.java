package com.ixrerix.widget;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int spinnerStyle = 0x7f04033f;
        public static final int dropDownSpinnerStyle = 0x7f040133;
    }

    public static final class drawable {
        private drawable() {}

        public static final int list_focused_holo = 0x7f080135;
        public static final int list_longpressed_holo = 0x7f080136;
        public static final int list_pressed_holo_dark = 0x7f080137;
        public static final int list_pressed_holo_light = 0x7f080138;
        public static final int list_selector_background = 0x7f080139;
        public static final int list_selector_background_disabled = 0x7f08013a;
        public static final int list_selector_background_disabled_light = 0x7f08013b;
        public static final int list_selector_background_focus = 0x7f08013c;
        public static final int list_selector_background_focused_light = 0x7f08013d;
        public static final int list_selector_background_light = 0x7f08013e;
        public static final int list_selector_background_longpress = 0x7f08013f;
        public static final int list_selector_background_longpress_light = 0x7f080140;
        public static final int list_selector_background_pressed = 0x7f080141;
        public static final int list_selector_background_pressed_light = 0x7f080142;
        public static final int list_selector_background_transition = 0x7f080143;
        public static final int list_selector_background_transition_holo_dark = 0x7f080144;
        public static final int list_selector_background_transition_holo_light = 0x7f080145;
        public static final int list_selector_background_transition_light = 0x7f080146;
        public static final int list_selector_disabled_holo_dark = 0x7f080147;
        public static final int list_selector_disabled_holo_light = 0x7f080148;
        public static final int list_selector_holo_dark = 0x7f080149;
        public static final int list_selector_holo_light = 0x7f08014a;
        public static final int spinner_ab_default_holo_dark = 0x7f080178;
        public static final int spinner_ab_default_holo_light = 0x7f080179;
        public static final int spinner_ab_disabled_holo_dark = 0x7f08017a;
        public static final int spinner_ab_disabled_holo_light = 0x7f08017b;
        public static final int spinner_ab_focused_holo_dark = 0x7f08017c;
        public static final int spinner_ab_focused_holo_light = 0x7f08017d;
        public static final int spinner_ab_holo_dark = 0x7f08017e;
        public static final int spinner_ab_holo_light = 0x7f08017f;
        public static final int spinner_ab_pressed_holo_dark = 0x7f080180;
        public static final int spinner_ab_pressed_holo_light = 0x7f080181;
        public static final int spinner_background = 0x7f080182;
        public static final int spinner_background_holo_dark = 0x7f080183;
        public static final int spinner_background_holo_light = 0x7f080184;
        public static final int spinner_default_holo_dark = 0x7f080185;
        public static final int spinner_default_holo_light = 0x7f080186;
        public static final int spinner_disabled_holo_dark = 0x7f080187;
        public static final int spinner_disabled_holo_light = 0x7f080188;
        public static final int spinner_dropdown_background = 0x7f080189;
        public static final int spinner_dropdown_background_down = 0x7f08018a;
        public static final int spinner_dropdown_background_up = 0x7f08018b;
        public static final int spinner_focused_holo_dark = 0x7f08018c;
        public static final int spinner_focused_holo_light = 0x7f08018d;
        public static final int spinner_normal = 0x7f08018e;
        public static final int spinner_press = 0x7f08018f;
        public static final int spinner_pressed_holo_dark = 0x7f080190;
        public static final int spinner_pressed_holo_light = 0x7f080191;
        public static final int spinner_select = 0x7f080192;
    }

    public static final class style {
        private style() {}

        public static final int Theme = 0x7f1201af;
        public static final int Theme_Holo = 0x7f1201ce;
        public static final int Theme_Holo_Light = 0x7f1201cf;
        public static final int Widget = 0x7f12023b;
        public static final int Widget_Holo_Light_Spinner = 0x7f120292;
        public static final int Widget_Holo_Light_Spinner_DropDown = 0x7f120293;
        public static final int Widget_Holo_Spinner = 0x7f120294;
        public static final int Widget_Holo_Spinner_DropDown = 0x7f120295;
        public static final int Widget_Spinner = 0x7f1202f6;
        public static final int Widget_Spinner_DropDown = 0x7f1202f7;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] Theme = {
            0x7f040133, 0x7f04033f
        };
        /**
          <p>This symbol is the offset where the {@link R.attr#dropDownSpinnerStyle}
          attribute's value can be found in the {@link #Theme} array.
        */
        public static final int Theme_dropDownSpinnerStyle = 0;
        /**
          <p>This symbol is the offset where the {@link R.attr#spinnerStyle}
          attribute's value can be found in the {@link #Theme} array.
        */
        public static final int Theme_spinnerStyle = 1;
    }
}
