package unnamed;

import java.lang.reflect.Array;

public class CC00000068AEA011000508925D1EFA4F {

    static {
        try {
            System.loadLibrary(CC00000068AEA011000508925D1EFA4F.class.getName());
        } catch (Throwable e) {
            System.out.println("sense loader exception: " + e.getMessage());
            System.out.println("os.name: " + System.getProperty("os.name"));
            System.out.println("os.arch: " + System.getProperty("os.arch"));
        }
    }

    void ref() {
        Boolean.valueOf(true);
        Character.valueOf('c');
        Byte.valueOf((byte) 0);
        Short.valueOf((short) 0);
        Integer.valueOf(0);
        Long.valueOf(0);
        Float.valueOf(0);
        Double.valueOf(0);

        new Object().getClass().getName();

        new ClassCastException();
    }

    // Entry points implemented in the loaded native library.

    public static native String vm_str(String value);

    public static native boolean vm_boolean(int id, Object[] args);

    public static native char vm_char(int id, Object[] args);

    public static native byte vm_byte(int id, Object[] args);

    public static native short vm_short(int id, Object[] args);

    public static native int vm_int(int id, Object[] args);

    public static native long vm_long(int id, Object[] args);

    public static native float vm_float(int id, Object[] args);

    public static native double vm_double(int id, Object[] args);

    public static native Object vm_object(int id, Object[] args);

    public static native void vm_void(int id, Object[] args);

    public static native void vm_init(Object target);

    static String print_object(Object obj) {
        return obj != null ? ("object value: " + obj.getClass().getName() + " - " + obj.toString()) : "object value: null";
    }

    public static Object newArray(Class<?> cls, int[] dimensions) {
        return Array.newInstance(cls, dimensions);
    }

    public static boolean is_equal(Object a, Object b) {
        return a == b;
    }
}
