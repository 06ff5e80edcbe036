public interface JETERS_ComponentInterface
{
    // Init each component with possible settings
    
    void initialize(String processorTitle, Object[] settings);
    void initialize(String processorTitle);
    
    // Ask possible settings and let user change config
    
    Object[] getSettings();
    /**
     * Settings are changed through the UI.
     */
    void changeSettings(JETERS_UI UI);
}
