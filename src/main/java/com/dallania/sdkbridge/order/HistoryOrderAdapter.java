/*
 * Binds HistoryOrderManager's order list to list rows in reverse order, so the last order in the
 * list appears at the top. Each row shows the id, product name, date and status, plus a restore
 * button whose tag holds the order id. flushButtonInfo sets that button from the manager's state:
 * disabled when the order is paid or checked, and enabled otherwise. One shared listener reads the
 * tag on click. For an order the manager accepts as recent, it calls checkHistoryOrder and
 * refreshes the button; older orders only get a toast.
 */
package com.dallania.sdkbridge.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dallania.sdkbridge.R;

import java.util.ArrayList;

public class HistoryOrderAdapter  extends BaseAdapter
{
    /**
     * Row view holder stored as the row's tag, so recycled rows skip the findViewById lookups.
     */
    private final class ViewCache
    {
        public TextView orderView;
        public TextView nameView;
        public TextView dateView;
        public TextView statusView;
        public Button btnRestore;
    }

    private LayoutInflater inflater;
    private Context m_context;
    private int resource;
    /**
     * One listener serves every row and tells rows apart by the order id in the clicked button's
     * tag.
     */
    private OnClickListener listener = new OnClickListener();

    public HistoryOrderAdapter(Context context , int resource)
    {
        super();
        this.inflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        this.resource = resource;
        this.m_context = context;
    }

    /**
     * v must be the restore Button; a view with no tag is left unchanged. The paid state is tested
     * first, so a paid order shows as paid even if it is also checked.
     */
    static void flushButtonInfo(View v)
    {
        String order_id = (String) v.getTag();

        if (order_id != null)
        {
            Button btnRestore = (Button)v;
            if (HistoryOrderManager.getInstance().isOrderPayed(order_id)) {
                btnRestore.setEnabled(false);
                btnRestore.setText(R.string.payed_button);
            } else {

                // Both arms of the conditional call isOrderChecked, so done is simply whether the
                // order was checked, canceled or not.
                boolean done =
                        HistoryOrderManager.getInstance().isOrderCanceled(order_id)
                                ? HistoryOrderManager.getInstance().isOrderChecked(order_id) : HistoryOrderManager.getInstance().isOrderChecked(order_id);

                if (done)
                {
                    btnRestore.setEnabled(false);
                    btnRestore.setText(R.string.checked_button);
                }
                else
                {
                    btnRestore.setEnabled(true);
                    btnRestore.setText(R.string.restore_button);
                }
            }
        }

    }

    @Override
    public int getCount() {
        return getOrders().size();
    }

    @Override
    public Object getItem(int position) {
        // Positions are reversed: with 5 orders, position 0 maps to index 4 and position 4 maps to
        // index 0.
        return getOrders().get(getCount() - position - 1);
    }

    public  ArrayList<HistoryOrderInfo> getOrders() {
        return HistoryOrderManager.getInstance().getOrders();
    }

    @Override
    public long getItemId(int position) {
        // The id is the display position, not a value tied to the order.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewCache cache;
        // A row is inflated only when no recycled view is offered; otherwise its cached child
        // views are reused.
        if( view == null ) {
            cache = new ViewCache();

            view = inflater.inflate(resource, null);
            TextView orderView = view.findViewById(R.id.tx_order);
            TextView nameView = view.findViewById(R.id.tx_product);
            TextView dateView = view.findViewById(R.id.tx_date);
            TextView statusView = view.findViewById(R.id.tx_status);
            Button btnRestore = view.findViewById(R.id.btn_restore);

            btnRestore.setOnClickListener(listener );

            cache.nameView = nameView;
            cache.dateView = dateView;
            cache.statusView = statusView;
            cache.btnRestore = btnRestore;
            cache.orderView = orderView;

            view.setTag(cache);
        }
        else
        {
            cache = (ViewCache) view.getTag();
        }

        TextView orderView = cache.orderView;
        TextView nameView = cache.nameView;
        TextView dateView = cache.dateView;
        TextView statusView = cache.statusView;
        Button btnRestore = cache.btnRestore;

        // Uses the same reversed index as getItem, so each row matches the item at its position.
        HistoryOrderInfo info = getOrders().get(getCount() - position - 1);
        orderView.setText(info.orderId);
        nameView.setText(info.productName.toString());
        dateView.setText(info.getDate());
        statusView.setText(info.getStatus());

        // The tag is reset on every bind because a recycled button still carries the previous
        // row's order id.
        btnRestore.setTag(info.orderId);

        flushButtonInfo(btnRestore);


        return view;
    }

    private class OnClickListener implements View.OnClickListener   {

        @Override
        public void onClick(View v) {
            String order_id = (String) v.getTag();
            // HistoryOrderManager decides what counts as recent; an expired order is not checked,
            // and its button is not refreshed.
            if (HistoryOrderManager.getInstance().isOrderWithinWeek(order_id))
            {
                HistoryOrderManager.getInstance().checkHistoryOrder(m_context, order_id);
                // The button is refreshed right after the check call, from whatever state the
                // manager holds at that moment.
                flushButtonInfo(v);

            }
            else
            {
                Toast.makeText(m_context, "该订单已过期,如需恢复请联系客服", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
