/*
 * Callback for item state changes; each event code is a single key-state bit.
 */
package LorlaTro.menus;

public interface IMenuItemListener {
    int EVENT_LEFT = 4;
    int EVENT_RIGHT = 32;
    int EVENT_CLICK = 256;

    void handleStateChange(MenuItem item, int eventType);
}
