/*
 * Stand-in for the JavaTrigger program (not available): nothing in the source says what it does,
 * so main returns at once.
 */
package javatrigger;

public class JavaTrigger {

    public static void main(String[] args) {
    }
}
