package pt.ssf.pt.Model.api.Direction;

/**
 * Travel time of a route as display text and as a number. Fields are public and set directly,
 * as in Route.
 */
public class Duration {
    public String text;
    public int value;

    public Duration(String text, int value) {
        this.text = text;
        this.value = value;
    }
}
