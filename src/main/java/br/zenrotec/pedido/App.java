/*
 * Prints the two characters at indexes 31 and 32 of a fixed string.
 */
package br.zenrotec.pedido;

public class App {

    public static void main(String[] args) {
        String value = "067896422507400000000000000000983";
        System.out.println(value.substring(31,33));
    }
}
