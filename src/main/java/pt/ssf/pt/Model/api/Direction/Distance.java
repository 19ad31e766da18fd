package pt.ssf.pt.Model.api.Direction;

/**
 * Length of a route as display text and as a number. Fields are public and set directly, as in
 * Route.
 */
public class Distance {
    public String text;
    public int value;

    public Distance(String text, int value) {
        this.text = text;
        this.value = value;
    }
}
