/*
 * The constructor only stores the recipient, subject, HTML body and target view. After execute,
 * doInBackground builds and sends the message off the UI thread and returns whether it succeeded.
 * onPostExecute then runs on the UI thread and turns that Boolean into a Snackbar on the view.
 */
package fupa.com.py.fupapp.utilities;

import android.content.Context;
import android.os.AsyncTask;
import android.support.design.widget.Snackbar;
import android.view.View;

import fupa.com.py.fupapp.R;
import fupa.com.py.fupapp.config.ConstantesRestApi;

import java.io.IOException;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.util.ByteArrayDataSource;

/**
 * Sends one HTML mail from the suggestion box address through the mail server, off the UI
 * thread, and then tells the user on the given view.
 */
public class SendMail extends AsyncTask<Void, Void, Boolean> {

    /**
     * Only the host is configured, so JavaMail uses its defaults for the rest: SMTP port 25 and no
     * login.
     */
    private static final String SERVIDOR_SMTP = "smtp.mail.example";

    private Context context;
    private String email;
    private String subject;
    private String message;
    private View view;

    public SendMail(Context context, String email, String subject, String message, View view) {
        this.context = context;
        this.email = email;
        this.subject = subject;
        this.message = message;
        this.view = view;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Properties props = new Properties();
        props.put("mail.smtp.host", SERVIDOR_SMTP);
        Session session = Session.getInstance(props);
        try {
            MimeMessage mm = new MimeMessage(session);
            // A malformed address throws AddressException, a subclass of MessagingException, so it
            // ends in the catch and the result is false.
            mm.setFrom(new InternetAddress(ConstantesRestApi.REMITENTE_BUZON_EMAIL));
            mm.addRecipient(Message.RecipientType.TO, new InternetAddress(email));
            // The subject is encoded as UTF-8 so accented characters survive.
            mm.setSubject(subject, "UTF-8");
            // The string is encoded with the charset named in the type. ByteArrayDataSource can
            // throw IOException, which is why the catch also lists it.
            mm.setDataHandler(new DataHandler(new ByteArrayDataSource(message, "text/html; charset=utf-8")));
            Transport.send(mm);
            return true;
        } catch (MessagingException | IOException e) {
            e.printStackTrace();
            // Every failure collapses to false; the details appear only in the printed stack
            // trace.
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean enviado) {
        // Picks the sent or not-sent text by the result. The stored view and context are held
        // until this step runs.
        Snackbar.make(view, context.getResources().getString(enviado ? R.string.mensaje_enviado : R.string.mensaje_no_enviado),
                Snackbar.LENGTH_LONG).show();
    }
}
