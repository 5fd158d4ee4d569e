/*
 * Builds one mail Session at construction and sends each message through it; the session calls
 * back getPasswordAuthentication for the user and password given to the constructor.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Util;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends HTML mail through Gmail's SMTP over SSL; any mail.smtp.* system property replaces the
 * default of the same name (e.g. mail.smtp.host, mail.smtp.port, mail.smtp.ssl.enable).
 */
public class GmailSender extends Authenticator {

    private final String user;
    private final String password;
    private final Session session;

    public GmailSender(String user, String password) {
        this.user = user;
        this.password = password;
        Properties props = new Properties();
        props.setProperty("mail.transport.protocol", "smtp");
        props.setProperty("mail.smtp.host", "smtp.gmail.com");
        props.setProperty("mail.smtp.port", "465");
        props.setProperty("mail.smtp.ssl.enable", "true");
        props.setProperty("mail.smtp.auth", "true");
        // These are copied after the defaults so JVM properties win, e.g. -Dmail.smtp.port=587
        // replaces 465.
        for (String nombre : System.getProperties().stringPropertyNames()) {
            if (nombre.startsWith("mail.smtp.")) {
                props.setProperty(nombre, System.getProperty(nombre));
            }
        }
        session = Session.getInstance(props, this);
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(user, password);
    }

    /**
     * Sends on one instance run one at a time. recipients may hold several comma-separated
     * addresses; a bad address or a failed delivery throws to the caller.
     */
    public synchronized void sendMail(String subject, String body, String sender, String recipients) throws Exception {
        MimeMessage message = new MimeMessage(session);
        message.setFrom(new InternetAddress(sender));
        message.setSubject(subject, "UTF-8");
        message.setContent(body, "text/html; charset=UTF-8");
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
        // Transport.send connects with the session settings, sends, and closes the connection on
        // each call.
        Transport.send(message);
    }
}
