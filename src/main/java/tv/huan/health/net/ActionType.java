package tv.huan.health.net;

/**
 * The app store request's action; BaseImpl holds one and sends none yet.
 */
public class ActionType {
}
