package tv.huan.healthad.net;

import tv.huan.health.net.HttpConn;

/**
 * The ad client's connection: the app's HttpConn, whose reportHttpPost posts a JSON body.
 */
public class AdHttpConn extends HttpConn {
}
