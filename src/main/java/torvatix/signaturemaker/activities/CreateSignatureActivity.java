/*
 * Builds one Typeface for each font name from Utils.getFontList, hands them to a SignatureAdapter
 * that backs the list, and passes every edit of the text box to that adapter. selectSignature
 * receives a row position and that row's text. It refuses empty text with a toast; otherwise it
 * starts SignatureOptionsActivity with the text and the font file name at that position. The fonts
 * array and the typeface list are filled in the same order, so one position indexes both.
 */
package torvatix.signaturemaker.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import torvatix.signaturemaker.R;
import torvatix.signaturemaker.adapters.SignatureAdapter;
import torvatix.signaturemaker.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the typed text once in every font of assets/fonts; tapping one opens it for styling.
 */
public class CreateSignatureActivity extends AppCompatActivity implements TextWatcher {

    /**
     * Font file names relative to assets/fonts, kept so that a row position can be turned back
     * into a name for the next screen.
     */
    private String[] fonts;
    private SignatureAdapter signatureAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_signature);

        fonts = Utils.getFontList(this);
        List<Typeface> typefaces = new ArrayList<>();
        for (String font : fonts) {
            // Appending in the loop's order keeps typefaces.get(i) matched with fonts[i], which
            // selectSignature relies on.
            typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/" + font));
        }
        signatureAdapter = new SignatureAdapter(this, typefaces);
        RecyclerView recyclerView = findViewById(R.id.recyclerViewSignatures);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(signatureAdapter);
        ((EditText) findViewById(R.id.editTextSignature)).addTextChangedListener(this);
    }

    /**
     * position must be a valid index into fonts.
     */
    public void selectSignature(int position, String signature) {
        // An empty string stops here with a toast, so the options screen never receives empty
        // text.
        if (signature.isEmpty()) {
            Toast.makeText(this, R.string.empty_signature, Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(this, SignatureOptionsActivity.class)
                .putExtra("signature", signature)
                .putExtra("font_family", fonts[position]));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every change, including setText, and always passes the whole current text
        // rather than the changed range.
        signatureAdapter.updateCurrentSignature(s.toString());
    }
}
