/*
 * Checks Contact's two links and its return to Home. layout3 must start a view of the
 * telegram_id_url string, and layout4 a chooser that wraps a mailto SENDTO addressed to
 * mail_id_url.
 */
package com.bradetro.vishnupuranam.navigation;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.bradetro.vishnupuranam.AppTest;
import com.bradetro.vishnupuranam.R;

import org.junit.Test;

public class ContactTest extends AppTest {
    @Test
    public void linksOpenTelegramAndMail() {
        Contact contact = open(Contact.class);
        contact.findViewById(R.id.layout3).performClick();
        Intent telegram = nextStarted();
        assertEquals(Intent.ACTION_VIEW, telegram.getAction());
        assertEquals(Uri.parse(contact.getString(R.string.telegram_id_url)), telegram.getData());

        contact.findViewById(R.id.layout4).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // getSchemeSpecificPart drops the mailto: prefix and leaves only the address.
        assertEquals(contact.getString(R.string.mail_id_url), mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void toolbarAndBackReturnHome() {
        assertToolbarAndBackReturnHome(Contact.class);
    }
}
