/*
 * Draws the same signature text once per typeface so the user can compare fonts, and reports the
 * tapped row to CreateSignatureActivity. The typeface list is set at construction and fixes the
 * row count. updateCurrentSignature swaps the one shared string and redraws every row, because
 * each row shows that text. A tap sends the row's adapter position, which indexes contents,
 * together with the text shown at that moment.
 */
package torvatix.signaturemaker.adapters;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import torvatix.signaturemaker.R;
import torvatix.signaturemaker.activities.CreateSignatureActivity;

import java.util.List;

public class SignatureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private CreateSignatureActivity createSignatureActivity;
    /**
     * Starts empty, so rows show no text until updateCurrentSignature is called.
     */
    private String currentSignature = "";
    private List<Typeface> contents;

    public void updateCurrentSignature(String signatureText) {
        this.currentSignature = signatureText;
        this.notifyDataSetChanged();
    }

    public SignatureAdapter(CreateSignatureActivity createSignatureActivity, List<Typeface> contents) {
        this.createSignatureActivity = createSignatureActivity;
        this.contents = contents;
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_create_signature, parent, false);
        return new CellViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CellViewHolder viewHolder = (CellViewHolder) holder;
        Typeface typeface = contents.get(position);
        // The typeface is set on every bind because recycled rows keep the font from the last item
        // they showed.
        viewHolder.txtSignature.setTypeface(typeface);
        viewHolder.txtSignature.setText(currentSignature);
    }

    public class CellViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txtSignature;

        public CellViewHolder(View itemView) {
            super(itemView);

            txtSignature = itemView.findViewById(R.id.txtSignature);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            createSignatureActivity.selectSignature(getAdapterPosition(), currentSignature);
        }
    }
}
