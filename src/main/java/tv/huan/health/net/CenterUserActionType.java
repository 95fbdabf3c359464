package tv.huan.health.net;

/**
 * A user centre request, sent as JSON by BaseImpl.sendCenterUserRequest (which nothing calls yet).
 */
public class CenterUserActionType {
}
