// Stand-in for an outside class under the hidden name g.e.a.a.a.a.d_2: holds a message, b() returns it.
package g.e.a.a.a.a;

public class d_2 {

    private final String message;

    public d_2(String message) {
        this.message = message;
    }

    public String b() {
        return message;
    }
}
