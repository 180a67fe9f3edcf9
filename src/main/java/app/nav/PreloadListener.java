package app.nav;

public interface PreloadListener {
    public void onLoadFinished(int loadCount);
}
