/* Stand-in for PAY.JP's Token: a card token, known by its id. */
package jp.pay.android.model;

public final class Token {

    private final String id;

    public Token(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
