/*
 * Keeps score for a card game whose players move through numbered phases, showing the players in a
 * swipeable list and storing them in a local database and the display settings in shared
 * preferences. On start it loads the players, picks one of two phase-name arrays and wires up the
 * list, the bottom navigation, the buttons and an optional banner ad. Each change (round result,
 * edit, delete, add, reset, new game) alters the in-memory list `data` and then calls
 * save_players_in_db, which rewrites the table and then goes through sortAndShow to redraw. Rounds
 * advance in check_for_new_round and allakse_round once every player has a result for the current
 * round.
 */
package com.bradebex.phase10counter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.luseen.spacenavigation.SpaceItem;
import com.luseen.spacenavigation.SpaceNavigationView;
import com.luseen.spacenavigation.SpaceOnClickListener;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import it.xabaras.android.recyclerview.swipedecorator.RecyclerViewSwipeDecorator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * Implements the adapter's click callback, so a tap on a player row arrives at onPaiktiClick with
 * that row's position.
 */
public class FragmentOne extends AppCompatActivity implements PlayersAdapter.OnRecycleViewClick {

    private SpaceNavigationView spaceNavigationView;
    private Typeface font;
    /**
     * The players in display order; every position handed out by the list or the swipe helper is
     * an index into this list, and it is replaced with the database contents in onCreate.
     */
    private List<Paiktis> data = new ArrayList<>();
    private PlayersAdapter pAdapter;
    /**
     * Holds the "normal_phases" and "sort" flags across launches.
     */
    private SharedPreferences Pref;
    private AppDatabase db;

    /**
     * The phase names for the chosen set; a player's fasi is 1-based, so its name is
     * pin_faseon[fasi - 1], and fasi 1 maps to index 0.
     */
    private String[] pin_faseon;
    /**
     * Picks between the faseis and faseis_enalaktikes arrays; read from preferences in onCreate
     * and changed only by the new-game dialog.
     */
    private boolean normal_phases = true;
    /**
     * When true, sortAndShow reorders `data` before every redraw.
     */
    private boolean sort = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen();

        // Registered before setContentView so the layout inflated next goes through the font
        // interceptor; attachBaseContext wraps the context that makes this interception work.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("grammatoseira.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.fragment_one);

        Pref = getSharedPreferences("my_pref", MODE_PRIVATE);
        db = AppDatabase.getDbInstance(FragmentOne.this);
        // Loaded before the adapter is built, so the list shows the stored players on first draw.
        data = db.paiktesDao().getAllPaiktes();
        normal_phases = Pref.getBoolean("normal_phases", true);
        sort = Pref.getBoolean("sort", false);
        font = Typeface.createFromAsset(getAssets(), "grammatoseira.ttf");

        // Must run before any dialog or round logic, since they all index into pin_faseon.
        if(normal_phases){
            pin_faseon = getResources().getStringArray(R.array.faseis);
        }else{
            pin_faseon = getResources().getStringArray(R.array.faseis_enalaktikes);
        }

        /** players list **/
        pAdapter = new PlayersAdapter(FragmentOne.this, data, FragmentOne.this);
        RecyclerView recyclerView = findViewById(R.id.listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(pAdapter);

        // Attaches swipe handling to the list: left opens the edit dialog and right opens the
        // delete dialog.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCall);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        /** To Spacenavigation Library **/
        spaceNavigationView = findViewById(R.id.navigation1);
        spaceNavigationView.addSpaceItem(new SpaceItem(getResources().getString(R.string.two_title), R.drawable.menu_manual));
        spaceNavigationView.addSpaceItem(new SpaceItem(getResources().getString(R.string.three_title), R.drawable.menu_info));
        // The centre button stands for this screen, so it is shown as selected and its click does
        // nothing.
        spaceNavigationView.setCentreButtonSelectable(true);
        spaceNavigationView.setCentreButtonSelected();
        spaceNavigationView.setSpaceOnClickListener(new SpaceOnClickListener() {
            @Override
            public void onCentreButtonClick() {

            }

            @Override
            public void onItemClick(int itemIndex, String itemName) {
                // Index 0 and 1 follow the order of the two addSpaceItem calls above.
                switch(itemIndex){
                    case 0: startActivity(new Intent(FragmentOne.this, FragmentTwo.class));
                        break;
                    case 1: startActivity(new Intent(FragmentOne.this, FragmentThree.class));
                        break;
                }
            }

            @Override
            public void onItemReselected(int itemIndex, String itemName) {

            }
        });

        /** sort players checkbox **/
        CheckBox mCheckbox = findViewById(R.id.btn_sort);
        // Shows the stored setting; a change is saved at once but only reorders the list at the
        // next sortAndShow call, and unchecking does not restore an earlier order.
        mCheckbox.setChecked(sort);
        mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sort = isChecked;
                SharedPreferences.Editor editor = Pref.edit();
                editor.putBoolean("sort", sort);
                editor.apply();
            }
        });

        /** add new player button**/
        Button btn_add = findViewById(R.id.btn_add);
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_add_player();
            }
        });

        /** new game button **/
        Button btn_new_game = findViewById(R.id.btn_new);
        btn_new_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new_game();
            }
        });

        /** reset players button **/
        Button btn_reset = findViewById(R.id.btn_reset);
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset_players();
            }
        });

        /** ads **/
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        if(isConnected){
            //start ads
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    adMob_banner_show();
                }
            });
        }
    }

    /**
     * Records one player's result for the current round: the points entered are added to the
     * total, and the checkbox moves the player on by one phase. Rows whose complete_round is
     * already true ignore taps, so each player gets exactly one entry per round until
     * allakse_round clears the flags.
     */
    @Override
    public void onPaiktiClick(int position) {
        Paiktis p = data.get(position);

        if(!p.complete_round){
            /** INFLATE DIALOG **/
            final LayoutInflater factory = LayoutInflater.from(FragmentOne.this);
            // The inflated view is passed to the builder below, and its fields are read back in
            // the OK handler.
            final View alertDialogView = factory.inflate(R.layout.dialog_allagi_fasis, findViewById(R.id.dialog_fasi_layout));

            final AlertDialog.Builder builder = new AlertDialog.Builder(FragmentOne.this, R.style.style_Dialog);
            TextView title = new TextView(FragmentOne.this);
            title.setText(getResources().getString(R.string.dialog_telos_title));
            title.setBackgroundColor(ContextCompat.getColor(FragmentOne.this, R.color.main_color));
            title.setPadding(10, 10, 10, 10);
            title.setGravity(Gravity.CENTER);
            title.setTextColor(ContextCompat.getColor(FragmentOne.this, R.color.text_color_light));
            title.setTextSize(22);
            title.setTypeface(font);
            builder.setCustomTitle(title);
            builder.setCancelable(true);
            builder.setView(alertDialogView);

            final TextView one_name = alertDialogView.findViewById(R.id.allagi_name);
            final EditText allagi_points = alertDialogView.findViewById(R.id.allagi_points);
            final CheckBox allagi_fasi = alertDialogView.findViewById(R.id.allagi_fasi);

            one_name.setText(p.onoma);

            /** NEGATIVE BUTTON **/
            builder.setNegativeButton(getResources().getString(R.string.dialog_cancel_btn),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            /** POSITIVE BUTTON **/
            builder.setPositiveButton(getResources().getString(R.string.dialog_ok_btn),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Only a blank points field is rejected; the text is then parsed as an
                            // int, so "-5" subtracts points.
                            if (!allagi_points.getText().toString().trim().isEmpty()) {
                                int temp_phase = p.fasi;
                                // Unticked keeps the phase. Example: fasi 4, pontoi 35, 20 entered
                                // and ticked gives fasi 5, pontoi 55, onoma_fasis pin_faseon[4].
                                if(allagi_fasi.isChecked()){
                                    temp_phase = p.fasi + 1;
                                }
                                // A fresh object replaces the entry, and only these five fields
                                // are set, from the old entry or the dialog.
                                Paiktis new_paiktis = new Paiktis();
                                new_paiktis.onoma = p.onoma;
                                new_paiktis.pontoi = p.pontoi + Integer.parseInt(allagi_points.getText().toString());
                                new_paiktis.fasi = temp_phase;
                                new_paiktis.onoma_fasis = pin_faseon[new_paiktis.fasi-1];
                                new_paiktis.complete_round = true;
                                // The round check runs after the replace so this player's new
                                // complete_round counts; if the round ends, allakse_round saves
                                // too, and the save below then rewrites the same list again.
                                data.set(position, new_paiktis);
                                check_for_new_round();
                                save_players_in_db();
                            }else{
                                my_toast(getResources().getString(R.string.empty_edtxt));
                                // Redraws so the list shows the unchanged row.
                                sortAndShow();
                            }
                        }
                    });

            // create and show alert dialog
            final AlertDialog dialog_allagi_fasis = builder.create();
            dialog_allagi_fasis.show();
            // Pan mode keeps the focused input visible when the keyboard opens.
            Objects.requireNonNull(dialog_allagi_fasis.getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

            // colors
            dialog_allagi_fasis.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(FragmentOne.this, R.color.text_color_light));
            dialog_allagi_fasis.getButton(AlertDialog.BUTTON_NEGATIVE).setBackgroundColor(ContextCompat.getColor(FragmentOne.this, R.color.main_color));

            dialog_allagi_fasis.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(FragmentOne.this, R.color.text_color_light));
            dialog_allagi_fasis.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundColor(ContextCompat.getColor(FragmentOne.this, R.color.main_color));

        }
    }

    /**
     * Drag flags are 0 so rows cannot be reordered by dragging; only horizontal swipes are
     * handled.
     */
    ItemTouchHelper.SimpleCallback simpleCall = new ItemTouchHelper.SimpleCallback(0,
            ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // Taken when the swipe ends; the dialogs use it as the index into `data`.
            int position = viewHolder.getAbsoluteAdapterPosition();
            switch(direction){
                case ItemTouchHelper.LEFT: dialog_update(position);
                    break;
                case ItemTouchHelper.RIGHT: dialog_delete_player(position);
                    break;
            }
        }

        // Paints the coloured background and icon behind the row while it moves: right swipe uses
        // the delete colour and icon, left the update ones.
        @Override
        public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            new RecyclerViewSwipeDecorator.Builder(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                    .addSwipeRightBackgroundColor(ContextCompat.getColor(FragmentOne.this, R.color.color_delete))
                    .addSwipeRightActionIcon(R.drawable.delete_24)
                    .addSwipeLeftBackgroundColor(ContextCompat.getColor(FragmentOne.this, R.color.color_update))
                    .addSwipeLeftActionIcon(R.drawable.refresh_24)
                    .create()
                    .decorate();

            // The base call draws the row itself at its swiped offset; the decoration above must
            // be drawn first so the row sits on top of it.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    };

    /**
     * Opens an editor for every field of one player, opened by a left swipe. The row stays swiped
     * out of view until something calls sortAndShow, so every way out of the dialog ends in a
     * redraw: OK through save_players_in_db, blank input, Cancel and the cancel listener directly.
     */
    public void dialog_update(final int position){
        final Paiktis p = data.get(position);

        /** INFLATE DIALOG **/
        final LayoutInflater factory = LayoutInflater.from(FragmentOne.this);
        final View alertDialogView = factory.inflate(R.layout.dialog_update, findViewById(R.id.dialog_update_layout));

        final AlertDialog.Builder builder = new AlertDialog.Builder(FragmentOne.this, R.style.style_Dialog);
        TextView title = new TextView(FragmentOne.this);
        title.setText(getResources().getString(R.string.dialog_update_title));
        title.setBackgroundColor(ContextCompat.getColor(FragmentOne.this, R.color.main_color));
        title.setPadding(10, 10, 10, 10);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(ContextCompat.getColor(FragmentOne.this, R.color.text_color_light));
        title.setTextSize(22);
        title.setTypeface(font);
        builder.setCustomTitle(title);
        builder.setCancelable(true);
        // Tapping outside or back also brings the swiped row back.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                sortAndShow();
            }
        });
        builder.setView(alertDialogView);

        final EditText update_name = alertDialogView.findViewById(R.id.update_name);
        final EditText update_points = alertDialogView.findViewById(R.id.update_points);
        final Spinner update_fasi = alertDialogView.findViewById(R.id.update_fasi);
        final CheckBox update_complete_fasi = alertDialogView.findViewById(R.id.update_complete_fasi);

        //fill in current values and the phases spinner
        update_name.setText(p.onoma);
        update_points.setText(String.valueOf(p.pontoi));
        update_complete_fasi.setChecked(p.complete_round);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(FragmentOne.this, android.R.layout.simple_spinner_item, pin_faseon);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        update_fasi.setAdapter(adapter);

        // Spinner positions are 0-based and fasi is 1-based, so fasi 3 selects the third name,
        // position 2.
        update_fasi.setSelection(p.fasi - 1);
        // A one-element array lets the listener below write the value the OK handler later reads;
        // it starts at the current phase so it is correct even if no selection event fires.
        final int[] fasi_temp = {p.fasi};

        update_fasi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: picking the fifth entry, position 4, stores fasi 5.
                fasi_temp[0] = position + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        /** NEGATIVE BUTTON **/
        builder.setNegativeButton(getResources().getString(R.string.dialog_cancel_btn),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        sortAndShow();
                    }
                });

        /** POSITIVE BUTTON **/
        builder.setPositiveButton(getResources().getString(R.string.dialog_ok_btn),
        new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Name and points must both be non-blank; the phase always has a value from the
                // spinner.
                if(!update_name.getText().toString().trim().isEmpty() &&
                   !update_points.getText().toString().trim().isEmpty()){
                    Paiktis new_paiktis = new Paiktis();
                    new_paiktis.onoma = update_name.getText().toString();
                    new_paiktis.pontoi = Integer.parseInt(update_points.getText().toString());
                    new_paiktis.fasi = fasi_temp[0];
                    new_paiktis.onoma_fasis = pin_faseon[new_paiktis.fasi-1];
                    // Unlike a tap result, an edit does not run the round check, so ticking this
                    // box alone never starts a new round.
                    new_paiktis.complete_round = update_complete_fasi.isChecked();
                    data.set(position, new_paiktis);
                    save_players_in_db();
                }else{
                    my_toast(getResources().getString(R.string.empty_edtxt));
                    sortAndShow();
                }
            }
        });

        // create and show alert dialog
        final AlertDialog dialog_update = builder.create();
        dialog_update.show();
        Objects.requireNonNull(dialog_update.getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // colors
        dialog_update.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(FragmentOne.this, R.color.text_color_light));
        dialog_update.getButton(AlertDialog.BUTTON_NEGATIVE).setBackgroundColor(ContextCompat.getColor(FragmentOne.this, R.color.main_color));

        dialog_update.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(FragmentOne.this, R.color.text_color_light));
        dialog_update.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundColor(ContextCompat.getColor(FragmentOne.this, R.color.main_color));
    }

    /**
     * Asks before removing the player at the swiped position, opened by a right swipe. Every exit
     * ends in a redraw so the swiped-out row either comes back or disappears with the list update.
     */
    public void dialog_delete_player(final int position){
        final AlertDialog.Builder builder = new AlertDialog.Builder(FragmentOne.this, R.style.style_Dialog);

        TextView title = new TextView(FragmentOne.this);
        title.setText(getResources().getString(R.string.dialog_del_att_title));
        title.setBackgroundColor(ContextCompat.getColor(FragmentOne.this, R.color.main_color));
        title.setPadding(10, 10, 10, 10);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(ContextCompat.getColor(FragmentOne.this, R.color.text_color_light));
        title.setTextSize(22);
        title.setTypeface(font);
        builder.setCustomTitle(title);

        builder.setMessage(getResources().getString(R.string.dialog_delpl_att_text));
        builder.setCancelable(true);
        // Tapping outside or back also brings the swiped row back.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                sortAndShow();
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.dialog_del_att_no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        sortAndShow();
                    }
                });

        builder.setPositiveButton(getResources().getString(R.string.dialog_del_att_yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Removal shifts later players down by one; the save rewrites the whole
                        // table from the shortened list.
                        data.remove(position);
                        save_players_in_db();
                    }
                });
        AlertDialog dialog_delete = builder.create();
        dialog_delete.show();
        //button colors
        dialog_delete.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(FragmentOne.this, R.color.text_color_light));
        dialog_delete.getButton(AlertDialog.BUTTON_NEGATIVE).setBackgroundColor(ContextCompat.getColor(FragmentOne.this, R.color.main_color));

        dialog_delete.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(FragmentOne.this, R.color.text_color_light));
        dialog_delete.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundColor(ContextCompat.getColor(FragmentOne.this, R.color.main_color));
    }

    /**
     * Adds a player from a single name field; a blank name only shows a toast.
     */
    public void dialog_add_player(){
        /** INFLATE DIALOG **/
        final LayoutInflater factory = LayoutInflater.from(FragmentOne.this);
        final View alertDialogView = factory.inflate(R.layout.dialog_prosthiki, findViewById(R.id.dialog_add_layout));

        final AlertDialog.Builder builder = new AlertDialog.Builder(FragmentOne.this, R.style.style_Dialog);
        TextView title = new TextView(FragmentOne.this);
        title.setText(getResources().getString(R.string.dialog_add_title));
        title.setBackgroundColor(ContextCompat.getColor(FragmentOne.this, R.color.main_color));
        title.setPadding(10, 10, 10, 10);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(ContextCompat.getColor(FragmentOne.this, R.color.text_color_light));
        title.setTextSize(22);
        title.setTypeface(font);
        builder.setCustomTitle(title);
        builder.setCancelable(true);
        builder.setView(alertDialogView);

        final EditText prosthiki_name = alertDialogView.findViewById(R.id.prosthiki_name);

        /** NEGATIVE BUTTON **/
        builder.setNegativeButton(getResources().getString(R.string.dialog_cancel_btn),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        /** POSITIVE BUTTON **/
        builder.setPositiveButton(getResources().getString(R.string.dialog_ok_btn),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if(!prosthiki_name.getText().toString().trim().isEmpty()){
                            /** store new player **/
                            Paiktis new_paiktis = new Paiktis();
                            new_paiktis.onoma = prosthiki_name.getText().toString();
                            // A new player starts at zero points on phase 1 with no result for the
                            // current round.
                            new_paiktis.pontoi = 0;
                            new_paiktis.fasi = 1;
                            new_paiktis.onoma_fasis = pin_faseon[0];
                            new_paiktis.complete_round = false;
                            // Appended at the end; with sorting on, sortAndShow moves it among the
                            // others at fasi 1.
                            data.add(new_paiktis);
                            save_players_in_db();
                        }else{
                            my_toast(getResources().getString(R.string.empty_edtxt));
                            sortAndShow();
                        }
                    }
                });

        /** create and show alert dialog **/
        final AlertDialog dialog_add = builder.create();
        dialog_add.show();
        Objects.requireNonNull(dialog_add.getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        /** colors **/
        dialog_add.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(FragmentOne.this, R.color.text_color_light));
        dialog_add.getButton(AlertDialog.BUTTON_NEGATIVE).setBackgroundColor(ContextCompat.getColor(FragmentOne.this, R.color.main_color));

        dialog_add.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(FragmentOne.this, R.color.text_color_light));
        dialog_add.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundColor(ContextCompat.getColor(FragmentOne.this, R.color.main_color));
    }

    /**
     * Lets the user pick a phase set and, on OK, stores that choice and deletes every player from
     * the list and the database.
     */
    public void new_game(){
        /** INFLATE DIALOG **/
        final LayoutInflater factory = LayoutInflater.from(FragmentOne.this);
        final View alertDialogView = factory.inflate(R.layout.dialog_new_game, findViewById(R.id.dialog_new_game_layout));

        final AlertDialog.Builder builder = new AlertDialog.Builder(FragmentOne.this, R.style.style_Dialog);
        TextView title = new TextView(FragmentOne.this);
        title.setText(getResources().getString(R.string.dialog_new_game_title));
        title.setBackgroundColor(ContextCompat.getColor(FragmentOne.this, R.color.main_color));
        title.setPadding(10, 10, 10, 10);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(ContextCompat.getColor(FragmentOne.this, R.color.text_color_light));
        title.setTextSize(22);
        title.setTypeface(font);
        builder.setCustomTitle(title);
        builder.setCancelable(true);
        builder.setView(alertDialogView);

        RadioGroup radioGroup = alertDialogView.findViewById(R.id.radio_group);

        // The radio group shows the stored choice before the change listener is attached, so this
        // preset does not run it.
        if(normal_phases) {
            radioGroup.check(R.id.ph1);
            normal_phases = true;
            pin_faseon = getResources().getStringArray(R.array.faseis);
        }else{
            radioGroup.check(R.id.ph2);
            normal_phases = false;
            pin_faseon = getResources().getStringArray(R.array.faseis_enalaktikes);
        }

        // A radio change updates normal_phases and pin_faseon in memory at once. Only OK stores
        // the choice and clears the players; cancelling puts the former set back.
        final boolean normal_phases_before = normal_phases;
        final String[] pin_faseon_before = pin_faseon;
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                normal_phases = normal_phases_before;
                pin_faseon = pin_faseon_before;
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i){
                    case R.id.ph1:
                        normal_phases = true;
                        pin_faseon = getResources().getStringArray(R.array.faseis);
                        break;
                    case R.id.ph2:
                        normal_phases = false;
                        pin_faseon = getResources().getStringArray(R.array.faseis_enalaktikes);
                        break;
                }
            }
        });
        /** NEGATIVE BUTTON **/
        builder.setNegativeButton(getResources().getString(R.string.dialog_cancel_btn),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        /** POSITIVE BUTTON **/
        builder.setPositiveButton(getResources().getString(R.string.dialog_ok_btn),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        /** save chosen phases **/
                        SharedPreferences.Editor editor = Pref.edit();
                        editor.putBoolean("normal_phases", normal_phases);
                        editor.apply();

                        //delete players
                        data.clear();
                        db.paiktesDao().deleteTable();
                        sortAndShow();
                    }
                });

        /** create and show alert dialog **/
        final AlertDialog dialog_new_game = builder.create();
        dialog_new_game.show();

        /** colors **/
        dialog_new_game.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(FragmentOne.this, R.color.text_color_light));
        dialog_new_game.getButton(AlertDialog.BUTTON_NEGATIVE).setBackgroundColor(ContextCompat.getColor(FragmentOne.this, R.color.main_color));
        dialog_new_game.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(FragmentOne.this, R.color.text_color_light));
        dialog_new_game.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundColor(ContextCompat.getColor(FragmentOne.this, R.color.main_color));
    }

    /**
     * After confirmation, sends every player back to the start while keeping names and list order:
     * points 0, phase 1, no result for the round.
     */
    public void reset_players(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(FragmentOne.this, R.style.style_Dialog);
        TextView title = new TextView(FragmentOne.this);
        title.setText(getResources().getString(R.string.dialog_reset_title));
        title.setBackgroundColor(ContextCompat.getColor(FragmentOne.this, R.color.main_color));
        title.setPadding(10, 10, 10, 10);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(ContextCompat.getColor(FragmentOne.this, R.color.text_color_light));
        title.setTextSize(22);
        title.setTypeface(font);
        builder.setCustomTitle(title);
        builder.setMessage(getResources().getString(R.string.dialog_reset_text));
        builder.setCancelable(true);

        builder.setNegativeButton(getResources().getString(R.string.dialog_del_att_no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.setPositiveButton(getResources().getString(R.string.dialog_del_att_yes),
        new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The objects are changed in place, so the adapter shows them at the save's redraw
                // without any replace.
                for(int i=0; i<data.size(); i++){
                    data.get(i).pontoi = 0;
                    data.get(i).fasi = 1;
                    // Uses the set that is current now, which is the stored one unless a new-game
                    // dialog was cancelled.
                    data.get(i).onoma_fasis = pin_faseon[0];
                    data.get(i).complete_round = false;
                }
                save_players_in_db();
            }
        });
        AlertDialog dialog_reset = builder.create();
        dialog_reset.show();
        //button colors
        dialog_reset.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(FragmentOne.this, R.color.text_color_light));
        dialog_reset.getButton(AlertDialog.BUTTON_NEGATIVE).setBackgroundColor(ContextCompat.getColor(FragmentOne.this, R.color.main_color));
        dialog_reset.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(FragmentOne.this, R.color.text_color_light));
        dialog_reset.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundColor(ContextCompat.getColor(FragmentOne.this, R.color.main_color));
    }

    /**
     * Starts the next round only when no player is still waiting for a result.
     */
    public void check_for_new_round(){
        // Begins true so an empty list also counts as a finished round.
        boolean new_round = true;
        for(int i=0; i<data.size(); i++){
            if(!data.get(i).complete_round){
                new_round = false;
                break;
            }
        }
        if(new_round){
            allakse_round();
        }
    }

    /**
     * Closes a finished round: it either ends the game or clears every player's round flag so new
     * results can be entered.
     */
    public void allakse_round(){
        boolean end_of_game = false;
        Paiktis winner = null;

        // Of the players who passed phase 10, the one with the fewest points wins.
        for (int i = 0; i < data.size(); i++) {
            // fasi 11 means past the last phase. Strict < keeps the earlier player on equal
            // points. Example: A fasi 11 with 120, B fasi 11 with 95, C fasi 9: B wins.
            if (data.get(i).fasi == 11 && (winner == null || data.get(i).pontoi < winner.pontoi)) {
                end_of_game = true;
                winner = data.get(i);
            }
        }
        if(end_of_game){
            // Every flag is set true, so onPaiktiClick ignores all taps until a reset or new game;
            // any fasi 11 goes back to 10.
            for(int i=0; i<data.size(); i++){
                data.get(i).complete_round = true;
                if(data.get(i).fasi == 11){
                    data.get(i).fasi = 10;
                }
            }
            // winner is non-null here because end_of_game is set only together with it.
            my_toast_long("Game is over" + "\n" + "Winner is: " + winner.onoma);
        }else{
            // No one passed the last phase, so every player may enter a result for the next round.
            for(int i=0; i<data.size(); i++){
                data.get(i).complete_round = false;
            }
        }
        save_players_in_db();
    }

    /**
     * Writes `data` to the database and redraws. Every change in this class ends here except
     * new_game, whose list and table are both emptied directly.
     */
    public void save_players_in_db(){
        /** save players to database **/
        db.paiktesDao().deleteTable();
        for(int i=0; i<data.size(); i++){
            db.paiktesDao().insertPaikti(data.get(i));
        }
        // The sort runs after the insert, so the stored order is the order before this sort.
        sortAndShow();
    }

    /**
     * Sorts `data` in place when sorting is on and makes the adapter redraw every row; also used
     * to bring a swiped row back after a cancelled or rejected dialog.
     */
    public void sortAndShow(){
        if(sort){
            // Higher phase first, then fewer points first. Example: (fasi 5, 80), (fasi 7, 120),
            // (fasi 5, 40) sorts to (7, 120), (5, 40), (5, 80).
            Collections.sort(data, new Comparator<Paiktis>() {
                @Override
                public int compare(Paiktis p1, Paiktis p2) {
                    // First, compare by Fasi in descending order
                    int fasiComparison = Integer.compare(p2.fasi, p1.fasi);
                    // If Fasi is equal, then compare by Pontoi in ascending order
                    if (fasiComparison == 0) {
                        return Integer.compare(p1.pontoi, p2.pontoi);
                    }
                    return fasiComparison;
                }
            });
        }
        pAdapter.notifyDataSetChanged();
    }

    /**
     * Called from the ad SDK's initialisation callback, so the request is made only after
     * initialisation has completed.
     */
    public void adMob_banner_show(){
        AdView adView = findViewById(R.id.banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * After the default back handling the activity is finished and System.exit(0) ends the whole
     * process.
     */
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        finish();
        System.exit(0);
    }

    /**
     * Reapplies the window mode and selects the centre item, so returning from another screen
     * shows this screen as selected.
     */
    @Override
    public void onResume(){
        super.onResume();
        setFullscreen();
        spaceNavigationView.setCentreButtonSelected();
    }

    /**
     * Shows text in a custom layout as a short toast; my_toast_long differs only in the duration.
     */
    public void my_toast(String text){
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_view, findViewById(R.id.custom_toast));
        final Toast toast = new Toast(FragmentOne.this);

        TextView toast_txt = layout.findViewById(R.id.toast_txt);
        toast_txt.setText(text);

        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Used for the end-of-game message, which needs more reading time.
     */
    public void my_toast_long(String text){
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_view, findViewById(R.id.custom_toast));
        final Toast toast = new Toast(FragmentOne.this);

        TextView toast_txt = layout.findViewById(R.id.toast_txt);
        toast_txt.setText(text);

        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Wrapping the base context is what lets the ViewPump font interceptor set in onCreate apply
     * to this activity's inflated views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Draws the layout under the status and navigation bars and hides them in sticky immersive
     * mode, so a swipe from the edge only shows them for a while.
     */
    public void setFullscreen(){
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }
}
