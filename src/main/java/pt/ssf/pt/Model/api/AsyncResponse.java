/*
 * Callback contract with two hooks, one without arguments and one receiving a string.
 */
package pt.ssf.pt.Model.api;

public interface AsyncResponse {
    void preexecute();
    void processFinish(String output);
}
