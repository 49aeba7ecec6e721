/*
 * Opens directions to the MapDialog's point in the Google Maps app, falling back to the app's Play
 * Store page when Maps is missing.
 */
package app.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class MapRouteClickListener implements View.OnClickListener {
  public final MapDialog dialog;

  public MapRouteClickListener(MapDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onClick(View v) {
    try {
      String uri = "http://maps.google.com/maps?daddr=" + dialog.latitude + "," + dialog.longitude;
      Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
      intent.setPackage("com.google.android.apps.maps");
      // setPackage limits the intent to the Maps app, so if it is not installed startActivity
      // throws and the catch block opens the store page; the dialog then stays open.
      dialog.startActivity(intent);
      dialog.dismiss();
    } catch (ActivityNotFoundException ex) {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.maps"));
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      dialog.startActivity(intent);
    }
  }
}
