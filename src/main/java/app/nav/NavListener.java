package app.nav;

public interface NavListener {
    public void onNavigate(int page);
}
