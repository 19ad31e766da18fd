/*
 * An empty class that carries no fields and declares no methods.
 */
package pt.ssf.pt.View.AppUtils.adapter.model;

public class TickListDetails {
}
