/*
 * Adds no fields; its content comes through the inherited data.
 */
package com.solmelio.gansu.dao.model.response.sxpolitics;

import com.solmelio.gansu.common.base.CommonResponse;

public class BoradSerchResponse extends CommonResponse {
}
