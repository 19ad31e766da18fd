/*
 * Subclasses FileProvider unchanged, adding no behaviour of its own.
 */
package pt.ssf.pt.View.AppUtils.activity.callrecord;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {

}
