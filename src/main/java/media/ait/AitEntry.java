/*
 * A metadata entry holding an application URL and its control code.
 */
package media.ait;

import media.Entry;

public final class AitEntry implements Entry {
    public final int controlCode;
    public final String url;

    public AitEntry(String url, int controlCode) {
        this.controlCode = controlCode;
        this.url = url;
    }

    @Override
    public final String toString() {
        // Produces text of the form Ait(controlCode=1,url=x), with the code first and the URL
        // second.
        int i = this.controlCode;
        String str = this.url;
        StringBuilder sb = new StringBuilder("Ait(controlCode=");
        sb.append(i);
        sb.append(",url=");
        sb.append(str);
        sb.append(")");
        return sb.toString();
    }
}
