package splitties.material.lists;

public final class R {
    private R() {}
    public static final class id {
        private id() {}

        public static int checkbox = 0x7f0b00e4;
        public static int toggle = 0x7f0b0453;
    }
}
