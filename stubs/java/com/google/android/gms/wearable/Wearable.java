// Stand-in for the Google Play services Wearable API: the paired watch is played by the run, which sends the phone
// messages through sendToPhone and reads back the data items the phone puts through getPutItems.
package com.google.android.gms.wearable;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Entry point of the Wearable API. Its client connects at once to the one paired watch; each data item put is kept,
 * in order, for {@link #getPutItems()}.
 */
public class Wearable {

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<Api.ApiOptions.NoOptions>(
            "Wearable.API",
            new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {
                @Override
                public Api.Client buildClient(Context context, Looper looper,
                                              ClientSettings settings,
                                              Api.ApiOptions.NoOptions options,
                                              ConnectionCallbacks callbacks,
                                              OnConnectionFailedListener failedListener) {
                    return new WatchClient(looper, callbacks);
                }
            },
            new Api.ClientKey<Api.Client>());

    private static final List<DataItem> PUT_ITEMS = new ArrayList<DataItem>();

    public static final DataApi DataApi = new DataApi() {
        @Override
        public PendingResult<DataItemResult> putDataItem(GoogleApiClient client,
                                                         PutDataRequest request) {
            // The item keeps the request's uri, which has no authority; Play services sets the
            // local node id as its host.
            final DataItem item = new Item(request.getUri(), request.getDataMap());
            synchronized (PUT_ITEMS) {
                PUT_ITEMS.add(item);
            }
            // Every put succeeds at once, whether or not the client has connected, and the result
            // is ready before the call returns; in Play services the result comes later from the
            // service.
            return new ImmediateResult(new DataItemResult() {
                @Override
                public Status getStatus() {
                    return Status.RESULT_SUCCESS;
                }

                @Override
                public DataItem getDataItem() {
                    return item;
                }
            });
        }
    };

    /** The data items put so far, oldest first. */
    public static List<DataItem> getPutItems() {
        synchronized (PUT_ITEMS) {
            return new ArrayList<DataItem>(PUT_ITEMS);
        }
    }

    /**
     * The watch puts a data item at path: the phone's listener service gets it through onDataChanged, on a thread of
     * its own as from the Wearable service.
     */
    public static Thread sendToPhone(final WearableListenerService service, String path, DataMap data) {
        final DataEvent event = new Item(new Uri.Builder().scheme("wear").authority("watch").path(path).build(), data);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                service.onDataChanged(new DataEventBuffer(Collections.singletonList(event)));
            }
        });
        thread.start();
        return thread;
    }

    private Wearable() {
    }

    /** A result that is there at once. */
    private static final class ImmediateResult extends PendingResult<DataApi.DataItemResult> {
        private final DataApi.DataItemResult result;

        ImmediateResult(DataApi.DataItemResult result) {
            this.result = result;
        }

        /**
         * Returns at once, even on the main thread; Play services throws IllegalStateException
         * when await is called there.
         */
        @Override
        public DataApi.DataItemResult await() {
            return result;
        }

        @Override
        public DataApi.DataItemResult await(long time, TimeUnit unit) {
            return result;
        }

        @Override
        public void cancel() {
        }

        @Override
        public boolean isCanceled() {
            return false;
        }

        /**
         * Calls the callback at once on the calling thread; Play services posts it to the client's
         * looper instead.
         */
        @Override
        public void setResultCallback(ResultCallback<? super DataApi.DataItemResult> callback) {
            callback.onResult(result);
        }

        @Override
        public void setResultCallback(ResultCallback<? super DataApi.DataItemResult> callback,
                                      long time, TimeUnit unit) {
            callback.onResult(result);
        }
    }

    /** A data item, also handed over as the event of its change. */
    private static final class Item implements DataItem, DataEvent {
        private final Uri uri;
        private final DataMap dataMap;

        Item(Uri uri, DataMap dataMap) {
            this.uri = uri;
            this.dataMap = dataMap;
        }

        @Override public Uri getUri() { return uri; }
        @Override public DataMap getDataMap() { return dataMap; }
        @Override public DataItem getDataItem() { return this; }
        /**
         * freeze hands back the live item itself, where Play services returns an immutable copy.
         */
        @Override public DataEvent freeze() { return this; }
        @Override public boolean isDataValid() { return true; }
    }

    /** The link to the paired watch: connecting succeeds at once. */
    private static final class WatchClient implements Api.Client {
        private final Handler handler;
        private final ConnectionCallbacks callbacks;
        private volatile boolean connected;

        WatchClient(Looper looper, ConnectionCallbacks callbacks) {
            this.handler = new Handler(looper);
            this.callbacks = callbacks;
        }

        @Override public int getMinApkVersion() { return 0; }
        @Override public Intent getSignInIntent() { return null; }
        @Override public IBinder getServiceBrokerBinder() { return null; }
        @Override public String getEndpointPackageName() { return "com.google.android.gms"; }
        @Override public String getLastDisconnectMessage() { return null; }
        @Override public Set<Scope> getScopesForConnectionlessNonSignIn() {
            return Collections.emptySet();
        }
        /** Answers on the client's looper, as the service binding would. */
        @Override public void connect(final BaseGmsClient.ConnectionProgressReportCallbacks progress) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    connected = true;
                    progress.onReportServiceBinding(new ConnectionResult(ConnectionResult.SUCCESS));
                    callbacks.onConnected(null);
                }
            });
        }
        @Override public void disconnect() { connected = false; }
        @Override public void disconnect(String reason) { connected = false; }
        @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer,
                                   String[] args) { }
        @Override public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) { }
        @Override public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) { }
        @Override public boolean isConnected() { return connected; }
        /**
         * Stays false between connect and the posted callback; a real client reports true while it
         * binds.
         */
        @Override public boolean isConnecting() { return false; }
        @Override public boolean providesSignIn() { return false; }
        @Override public boolean requiresAccount() { return false; }
        /**
         * Reports false, though the real Wearable client needs Google Play services installed.
         */
        @Override public boolean requiresGooglePlayServices() { return false; }
        @Override public boolean requiresSignIn() { return false; }
        @Override public Feature[] getAvailableFeatures() { return new Feature[0]; }
        @Override public Feature[] getRequiredFeatures() { return new Feature[0]; }
    }
}
