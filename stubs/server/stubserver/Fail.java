// Stands in for the app's backend (which can't be had here), doing the real work in memory:
// an error answer. A handler throws it; the server turns it into the envelope {code, desc, errors}.
package stubserver;

public class Fail extends RuntimeException {
    public final String code;
    public final String desc;

    public Fail(String code, String desc) {
        super(code + " " + desc);
        this.code = code;
        this.desc = desc;
    }
}
