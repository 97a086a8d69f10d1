/*
 * Loads the program guide in two chained background stages and installs it in the EPG view. Mode 0
 * connects the activity's epgConfig loader to the address carried in the launching intent and
 * fetches rows. On success, onPostExecute fills the category list and starts a mode-1 task with
 * those rows. Mode 1 filters the rows by the selected category and builds guide data. Its
 * onPostExecute hands that data to the EPG, selects the current program on channel 0 and scrolls
 * to the current time. Both stages share the activity's loader, category list, selected index and
 * barraProgreso dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;

import com.weldeto.purple.myapplication.EpgActivity;
import com.weldeto.purple.myapplication.epg.EPG;

import java.util.ArrayList;

import org.purpleplustv.purple.R;

public final class EpgLoadTask extends AsyncTask {

    /**
     * Holds epgConfig in mode 0 and the EPG view in mode 1. Only mode 1 reads it, casting it back
     * to EPG in onPostExecute.
     */
    public final Object target;

    public final byte mode;

    public final EpgActivity activity;

    /**
     * Mode 0. The target is the activity's guide loader, epgConfig.
     */
    public EpgLoadTask(EpgActivity activity) {
        this.mode = 0;
        this.activity = activity;
        this.target = activity.epgConfig;
    }

    /**
     * Mode 1 is started from mode 0's onPostExecute. Its execute call must receive an ArrayList[]
     * whose element 0 holds the fetched rows.
     */
    public EpgLoadTask(EpgActivity activity, EPG epg) {
        this.mode = 1;
        this.activity = activity;
        this.target = epg;
    }

    public final Object doInBackground(Object[] params) {
        byte mode = this.mode;
        EpgActivity activity = this.activity;
        switch(mode) {
            case 0:
                // The address is the url of the VideoItem stored in the launching intent under the
                // extra key "EpgActivity". It is copied onto the loader before connecting.
                String url = ((VideoItem)activity.getIntent().getSerializableExtra("EpgActivity")).url;
                EpgLoader loader = activity.epgConfig;
                loader.url = url;

                ArrayList programs;
                try {
                    loader.connect();
                    // An empty hosts list after connect shows the no-connection dialog and
                    // finishes the activity.
                    if(loader.hosts.isEmpty()) {
                        // The dialog is a view, so it is built and shown on the UI thread.
                        activity.runOnUiThread(() -> {
                            AlertDialog.Builder builder;
                            (builder = new AlertDialog.Builder(activity)).setTitle((CharSequence)"Sin Conexión");
                            builder.setMessage((CharSequence)"No encontre el servidor o no tienes conexión a internet.").setCancelable(false).setPositiveButton((CharSequence)"Acepto", new AcceptClickListener());
                            builder.create().show();
                        });
                        activity.finish();
                    }

                    programs = loader.fetchPrograms();
                    return programs;
                } catch (Exception e) {
                    // Any exception from connecting or fetching is printed, and the method falls
                    // through to return null.
                    e.printStackTrace();
                }
                programs = null;
                return programs;
            default:
                ArrayList[] lists = (ArrayList[])params;
                if(activity.categoriaSelectedIndex != 0) {
                    ArrayList filtered = new ArrayList();
                    String category = (String)activity.listaStringCategorias.get(activity.categoriaSelectedIndex);
                    int i = 0;

                    // keep only the rows whose fifth column contains the selected category
                    while(true) {
                        if(i >= lists[0].size()) {
                            // Replacing element 0 of the same array lets buildEpgMap below receive
                            // the filtered rows.
                            lists[0] = filtered;
                            break;
                        }

                        // The match is a substring test with String.contains. With category
                        // "News", rows whose column is "News" or "Local News" are kept and
                        // "Sports" is dropped.
                        if(((String)((ArrayList)lists[0].get(i)).get(4)).contains(category)) {
                            filtered.add((ArrayList)lists[0].get(i));
                        }
                        ++i;
                    }
                }

                return new EpgDataImpl(EpgBuilder.buildEpgMap(lists));
        }
    }

    /**
     * Both modes do the same steps: close the progress dialog, disconnect the loader's connection
     * and finish the activity. An exception from disconnect is printed, and the activity still
     * finishes.
     */
    public final void onCancelled() {
        byte mode = this.mode;
        EpgActivity activity = this.activity;
        switch(mode) {
            case 0:
                activity.barraProgreso.dismiss();

                try {
                    activity.epgConfig.connection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.finish();
                return;
            default:
                activity.barraProgreso.dismiss();

                try {
                    activity.epgConfig.connection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.finish();
        }
    }

    public final void onPostExecute(Object result) {
        byte mode = this.mode;
        EpgActivity activity = this.activity;
        switch(mode) {
            case 0:
                // No rows (the fetch failed) leave nothing to build: the loading dialog closes and
                // the activity finishes, as when the load is cancelled.
                if(result == null) {
                    activity.barraProgreso.dismiss();
                    activity.finish();
                    return;
                }
                // The fetched list becomes the single element of the params for EpgTask.
                ArrayList[] lists = new ArrayList[]{(ArrayList)result};
                // The category list is "Todos" (no filter) and then each row's category, once.
                if(activity.listaStringCategorias.isEmpty()) {
                    activity.listaStringCategorias.add("Todos");
                    for(Object row : (ArrayList)result) {
                        if(!activity.listaStringCategorias.contains(((ArrayList)row).get(4))) {
                            activity.listaStringCategorias.add(((ArrayList)row).get(4));
                        }
                    }
                }
                (new EpgLoadTask(this.activity, this.activity.epg)).execute(lists);
                return;
            default:
                EpgData data;
                // The static fields publish the data and channel count for other code. The cast to
                // EpgDataImpl holds because mode 1's doInBackground returns one.
                EpgActivity.epgSource = data = (EpgData)result;
                EpgActivity.channelCount = ((EpgDataImpl)data).channels.size();
                EPG epg = (EPG)this.target;
                epg.setEPGData(data);
                epg.selectedChannel = 0;
                // getProgramPosition gives -1 when no program on channel 0 covers the current time.
                // In that case the first program is selected.
                epg.selectedProgram = epg.getProgramPosition(0, System.currentTimeMillis());
                if(epg.selectedProgram == -1) {
                    epg.selectedProgram = 0;
                }

                // targetScrollX is the x position of the current time. The view is then scrolled
                // to the top at that x and redrawn.
                epg.targetScrollX = epg.getTimeX(System.currentTimeMillis());
                activity.findViewById(R.id.epg).setVisibility(View.VISIBLE);
                activity.showTitleBar();
                activity.hidePreview();
                activity.hidePreview();
                activity.updateTitle();
                activity.updateSynopsis();
                epg.setScrollY(0);
                epg.scrollTo(epg.targetScrollX, epg.getScrollY());
                epg.refresh(false);
                activity.barraProgreso.dismiss();
                activity.menuVisible = true;
        }
    }

}
