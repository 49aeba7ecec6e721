package app.model.info;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to a report request. ReportCallback treats the report as saved only when status equals
 * successfull.
 */
public class ReportResponse {

    @SerializedName("id")
    public int id_comment;
    public String total_score;
    public String number_score;
    public String photo;
    public String status;
}
