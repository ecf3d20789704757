/*
 * Contract for judging raw response text: true means success.
 */
package lorbedex.com.carclean.netrequest;

public interface BizModel {
    boolean parseResponse(String response);
}
