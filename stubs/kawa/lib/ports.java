/*
 * Stand-in for Kawa's kawa.lib.ports: display writes a value's display form to standard output.
 */
package kawa.lib;

public class ports {
    public static void display(Object value) {
        System.out.print(value);
    }

    public static void forceOutput() {
        System.out.flush();
    }
}
