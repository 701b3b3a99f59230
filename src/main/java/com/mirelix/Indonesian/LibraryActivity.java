/*
 * Shows the library screen and drives sign-in from its options menu. onCreate injects the
 * activity's fields from the application graph, hands the library model's displayable folios to a
 * CoverAdapter on the cover grid, and starts a LibraryUpdate through the OperationManager. The
 * single menu item is rebuilt each time the menu is prepared, so its label follows the
 * EntitlementService's current state. Choosing it either runs a SignOut or opens the sign-in
 * dialog, and a successful sign-in starts another LibraryUpdate.
 */
package com.mirelix.Indonesian;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mirelix.Indonesian.entitlement.EntitlementService;
import com.mirelix.Indonesian.library.CoverAdapter;
import com.mirelix.Indonesian.library.CoverGridView;
import com.mirelix.Indonesian.library.model.LibraryViewModel;
import com.mirelix.Indonesian.library.operation.LibraryUpdate;
import com.mirelix.Indonesian.library.operation.OperationManager;
import com.mirelix.Indonesian.library.operation.SignOut;
import com.mirelix.Indonesian.library.preview.FolioPreviewProvider;

import javax.inject.Inject;

/**
 * The library: a grid of the displayable folios' covers, filled by a LibraryUpdate at start.
 */
public class LibraryActivity extends Activity {
    /**
     * All four fields are null until the inject call in onCreate has run.
     */
    @Inject LibraryViewModel _libraryViewModel;
    @Inject OperationManager _operationManager;
    @Inject EntitlementService _entitlementService;
    @Inject FolioPreviewProvider _previewProvider;
    private CoverAdapter _coverAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before any line below that reads the @Inject fields.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        setContentView(R.layout.library);

        CoverGridView coverGridView = findViewById(R.id.cover_grid);
        // The adapter is given the list of displayable folios once, here, and is released again in
        // onDestroy.
        _coverAdapter = new CoverAdapter(this, _libraryViewModel, _previewProvider,
                _libraryViewModel.getDisplayableFolios());
        coverGridView.setAdapter(_coverAdapter);
        // onCreate runs again whenever the activity is recreated, so each new instance starts its
        // own update.
        _operationManager.execute(new LibraryUpdate());
    }

    @Override
    protected void onDestroy() {
        // Pairs with the adapter created in onCreate, so each created adapter is released once,
        // before the activity itself is torn down.
        _coverAdapter.release();
        super.onDestroy();
    }

    /**
     * One item: sign in, or sign out while signed in.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Cleared first because this runs each time the menu is about to show, and without the
        // clear a new item would be added on every call.
        menu.clear();
        menu.add(Menu.NONE, R.id.sign_in_out, Menu.NONE,
                _entitlementService.isAuthenticated() ? R.string.sign_out : R.string.sign_in);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items other than the sign-in item go to the default handling.
        if (item.getItemId() != R.id.sign_in_out) {
            return super.onOptionsItemSelected(item);
        }
        // The choice rests on the sign-in state at tap time, not on the label built in
        // onPrepareOptionsMenu.
        if (_entitlementService.isAuthenticated()) {
            _operationManager.execute(new SignOut());
        } else {
            showAuthentication();
        }
        return true;
    }

    /**
     * Asks for a user name and password and signs in with them; the library is then updated.
     */
    public void showAuthentication() {
        // The fields are final so that the button's listener can read their text when it is
        // tapped.
        final EditText userName = new EditText(this);
        userName.setHint(R.string.user_name);
        final EditText password = new EditText(this);
        password.setHint(R.string.password);
        // The password variation masks the typed characters.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout fields = new LinearLayout(this);
        fields.setOrientation(LinearLayout.VERTICAL);
        fields.addView(userName);
        fields.addView(password);

        // The cancel button has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.sign_in)
                .setView(fields)
                .setPositiveButton(R.string.sign_in, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both fields are passed on as typed, empty text included.
                        signIn(userName.getText().toString(), password.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void signIn(String userName, String password) {
        // A refusal leaves the sign-in state unchanged and only shows a toast; success starts a
        // LibraryUpdate.
        if (_entitlementService.signIn(userName, password)) {
            _operationManager.execute(new LibraryUpdate());
        } else {
            Toast.makeText(this, R.string.sign_in_refused, Toast.LENGTH_LONG).show();
        }
    }
}
