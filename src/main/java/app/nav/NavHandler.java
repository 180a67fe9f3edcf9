package app.nav;

import com.androidx.basis.fore.ent.BasisEntry;

public interface NavHandler {
    void reset();

    void navigateTo(int pageId, String mode);

    void openPage(String mode, String title);

    void openPageWithRef(String mode, String title, String ref);

    void loadEntry(String id, String title, String subtitle, String image, String badge, String mode, BasisEntry entry);

    void setSummary(String key, String value);

    void closePage(String key, String value);
}
