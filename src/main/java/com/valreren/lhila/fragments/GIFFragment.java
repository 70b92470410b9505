/*
 * Shows GIFs in a two-column vertical grid and switches between bundled drawables and a list
 * fetched from the server as the offline or online radio button is checked. Views are bound first;
 * then init loads the bundled set and registers the radio listener. Each load builds a new adapter
 * and layout manager and replaces those on rvData. The online path checks connectivity and
 * requests the "gif" data asynchronously. It swaps the grid only when the reply succeeds and the
 * fragment is still attached.
 */
package com.valreren.lhila.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valreren.lhila.R;
import com.valreren.lhila.adapters.OfflineGIFAdapter;
import com.valreren.lhila.adapters.OnlineGIFAdapter;
import com.valreren.lhila.model.GetCategoryDetail;
import com.valreren.lhila.net.RestClient;
import com.valreren.lhila.net.RetrofitClient;
import com.valreren.lhila.utility.Utility;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GIFFragment extends Fragment {

    View v;

    @BindView(R.id.txtType)
    TextView txtType;
    @BindView(R.id.rbOffline)
    RadioButton rbOffline;
    @BindView(R.id.rbOnline)
    RadioButton rbOnline;
    @BindView(R.id.rvData)
    RecyclerView rvData;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.rgpOnOFF)
    RadioGroup rgpOnOFF;

    /**
     * Both lists are replaced wholesale on every reload.
     */
    ArrayList<Integer> offlineGifs = new ArrayList<>();
    /**
     * Strings from the data of the last successful online reply, which feed OnlineGIFAdapter.
     */
    ArrayList<String> onlineGifs = new ArrayList<>();

    OfflineGIFAdapter offlineGIFlAdapter;
    OnlineGIFAdapter onlineGIFAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_gif, container, false);
        ButterKnife.bind(this, v);
        init();
        return v;
    }

    private void init() {
        // The bundled set shows on open whichever radio button the layout checks, because the
        // listener fires only on later changes.
        getOfflineGifs();

        rgpOnOFF.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checking either button reloads its source from scratch and replaces the adapter
                // currently on the grid.
                switch (checkedId) {
                    case R.id.rbOffline:
                        getOfflineGifs();
                        break;
                    case R.id.rbOnline:
                        getOnlineIGifs();
                        break;
                }
            }
        });
    }

    private void getOfflineGifs() {
        offlineGifs = new ArrayList<>();
        int resId;
        int i = 1;
        // Collect drawables named h1, h2, ... until the first missing one
        do {
            // getIdentifier returns 0 for a missing name, which ends the loop. With h1 to h3
            // present and h4 missing, four lookups run and three ids are kept; an h5 after that
            // gap is never reached.
            resId = getResources().getIdentifier("h" + i, "drawable", getActivity().getPackageName());
            if (resId != 0)
                offlineGifs.add(resId);
            i++;
        } while (resId != 0);
        // If h1 is missing the list is empty, and an adapter is still installed, giving an empty
        // grid.
        offlineGIFlAdapter = new OfflineGIFAdapter(getActivity(), offlineGifs);
        rvData.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        rvData.setAdapter(offlineGIFlAdapter);
    }

    public void getOnlineIGifs() {
        // When offline, only a toast shows and the grid keeps its current adapter.
        if (Utility.isConnected(getActivity())) {
            RestClient restClient = RetrofitClient.getRetrofit().create(RestClient.class);
            // The call is asynchronous, so the grid changes only once the callback runs.
            Call<GetCategoryDetail> call = restClient.getOnlineData("gif");
            call.enqueue(new Callback<GetCategoryDetail>() {
                @Override
                public void onResponse(Call<GetCategoryDetail> call, Response<GetCategoryDetail> response) {
                    Log.d("TAG", "onResponse: " + new Gson().toJson(response.body()));
                    // A reply that lands after the fragment has left its activity is dropped.
                    if (!isAdded())
                        return;
                    // An HTTP error has no body and shows its message. A status of "1" means
                    // success; any other status shows the server's error_message.
                    if (response.body() == null) {
                        Toast.makeText(getActivity(), "" + response.message(), Toast.LENGTH_SHORT).show();
                    } else if (response.body().getStatus().equals("1")) {
                        onlineGifs = response.body().getData();
                        // The adapter and layout manager are swapped on the UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onlineGIFAdapter = new OnlineGIFAdapter(getActivity(), onlineGifs);
                                rvData.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
                                rvData.setAdapter(onlineGIFAdapter);
                            }
                        });
                    } else {
                        Toast.makeText(getActivity(), "" + response.body().getError_message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<GetCategoryDetail> call, Throwable t) {
                    // A failed call is only logged, and the grid keeps what it had.
                    Log.d("TAG", "onFailure: " + t.getLocalizedMessage());
                }
            });
        } else
            Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();

    }
}
