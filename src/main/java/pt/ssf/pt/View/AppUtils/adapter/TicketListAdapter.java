/*
 * Shows support tickets one per row and lets the user reopen a closed one. onBindViewHolder works
 * out whether a ticket is closed from its Integer status and shows or hides the reopen button. A
 * tap opens an AppDialogs input dialog, whose doneAction builds a ReqReopenTicket from the stored
 * user and company ids and runs reopenTicket. That task enqueues the request with Retrofit. On a
 * successful reply it edits the same SupportTicketArray object held in data and redraws the rows,
 * so the list shows the change without loading again.
 */
package pt.ssf.pt.View.AppUtils.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import pt.ssf.pt.Model.api.ApiInterface;
import pt.ssf.pt.Model.api.PTApi;
import pt.ssf.pt.Model.api.request.ReqReopenTicket;
import pt.ssf.pt.Model.api.response.ResReopenTicket;
import pt.ssf.pt.Model.api.response.arraymodel.SupportTicketArray;
import pt.ssf.pt.R;
import pt.ssf.pt.View.AppUtils.utils.AppDialogs;
import pt.ssf.pt.View.AppUtils.utils.PrefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One row per support ticket: type, description, status and date. A closed ticket (status 0)
 * offers Reopen, which asks for a reason and posts the ticket back with status 1.
 */
public class TicketListAdapter extends RecyclerView.Adapter<TicketListAdapter.MyViewHolder> {

    Context context;
    List<SupportTicketArray> data;
    /**
     * Set by reopenTicket right before each request.
     */
    ApiInterface apiInterface;

    public TicketListAdapter(Context context, List<SupportTicketArray> data) {
        this.context = context;
        this.data = data;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_type, txt_des, txt_status, txt_date;
        Button btn_reopen;

        MyViewHolder(View view) {
            super(view);
            txt_type = (TextView) view.findViewById(R.id.txt_tic_type);
            txt_des = (TextView) view.findViewById(R.id.txt_tic_des);
            txt_status = (TextView) view.findViewById(R.id.txt_tic_status);
            txt_date = (TextView) view.findViewById(R.id.txt_tic_date);
            btn_reopen = (Button) view.findViewById(R.id.btn_tic_reopen);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ticket, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Declared final so that the click listener below can capture this ticket.
        final SupportTicketArray ticket = data.get(position);
        // status is an Integer and may be missing; only an explicit 0 counts as closed.
        boolean closed = ticket.getStatus() != null && ticket.getStatus() == 0;
        holder.txt_type.setText(ticket.getSupportTypeName());
        holder.txt_des.setText(ticket.getSupportDescriptions());
        // The server's status text is shown when present; otherwise the label follows closed, so a
        // missing status reads Open.
        holder.txt_status.setText(ticket.getTicketStatus() != null ? ticket.getTicketStatus() : (closed ? "Closed" : "Open"));
        holder.txt_date.setText(ticket.getCreatedAt());
        holder.btn_reopen.setVisibility(closed ? View.VISIBLE : View.GONE);
        // The listener is set again on every bind because a recycled holder still carries the
        // listener of the ticket it showed before.
        holder.btn_reopen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askReason(ticket);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, not an exception.
        return data == null ? 0 : data.size();
    }

    private void askReason(final SupportTicketArray ticket) {
        AppDialogs.popupdisplaywithInput(context, "Reopen Ticket", "Reason for reopening", "Submit", "Cancel",
                new AppDialogs.ConfirmListener() {
                    @Override
                    public void postiveAction() {
                    }

                    @Override
                    public void doneAction(String aValue, String aOtherValue) {
                        // Both ids are stored as strings; Integer.parseInt throws
                        // NumberFormatException when either is missing or not a number. The
                        // request carries status 1 and aValue, the typed reason.
                        int userId = Integer.parseInt(PrefManager.getUserId(context));
                        int companyId = Integer.parseInt(PrefManager.getCompanyId(context));
                        new reopenTicket(ticket, new ReqReopenTicket(userId, companyId, ticket.getId(), 1, aValue)).execute();
                    }

                    @Override
                    public void negativeAction() {
                    }
                });
    }

    class reopenTicket extends AsyncTask<String, Void, String> {
        SupportTicketArray ticket;
        ReqReopenTicket request;

        reopenTicket(SupportTicketArray ticket, ReqReopenTicket request) {
            this.ticket = ticket;
            this.request = request;
        }

        @Override
        protected String doInBackground(String... strings) {
            apiInterface = PTApi.getRetroService();
            Call<ResReopenTicket> call = apiInterface.reopenTic(request);
            // doInBackground only enqueues the call. Retrofit runs it on its own thread and, on
            // Android, delivers the callbacks on the main thread, so the toast and
            // notifyDataSetChanged can run inside them.
            call.enqueue(new Callback<ResReopenTicket>() {
                @Override
                public void onResponse(Call<ResReopenTicket> call, Response<ResReopenTicket> response) {
                    if (response.isSuccessful()) {
                        ResReopenTicket res = response.body();
                        // The server's message is shown for both outcomes; the row changes only
                        // when success is true.
                        Toast.makeText(context, res.getMessage(), Toast.LENGTH_SHORT).show();
                        if (res.isSuccess()) {
                            // The row shows the ticket as open again without a new list request.
                            ticket.setStatus(1);
                            ticket.setTicketStatus("Open");
                            ticket.setLastSupportReasons(request.getSupport_reasons());
                            // Rebinds every row, so this row now reads Open and hides its reopen
                            // button because its status is no longer 0.
                            notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResReopenTicket> call, Throwable t) {
                    // Covers network and conversion failures; the throwable's message is shown as
                    // it is.
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
            return null;
        }
    }
}
