package app.core.client.feature.event;

/**
 * EventBus event: the app config has been reloaded, so screens that show config-driven views
 * refresh them.
 */
public class ConfigEvent {
}
