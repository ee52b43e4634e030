package androidx.navigation;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int action = 2130968579;
        public static int data = 2130969005;
        public static int dataPattern = 2130969006;
        public static int graph = 2130969217;
        public static int navGraph = 2130969676;
        public static int targetPackage = 2130970140;

        private attr() {
        }
    }

    public static final class id {
        public static int nav_controller_view_tag = 2131363093;

        private id() {
        }
    }

    public static final class styleable {
        public static int ActivityNavigator_action = 1;
        public static int ActivityNavigator_android_name = 0;
        public static int ActivityNavigator_data = 2;
        public static int ActivityNavigator_dataPattern = 3;
        public static int ActivityNavigator_targetPackage = 4;
        public static int[] ActivityNavigator = {16842755, 2130968579, 2130969005, 2130969006, 2130970140};
        public static int[] NavHost = {2130969676};
        public static int NavHost_navGraph = 0;
        public static int[] NavInclude = {2130969217};
        public static int NavInclude_graph = 0;

        private styleable() {
        }
    }
}
