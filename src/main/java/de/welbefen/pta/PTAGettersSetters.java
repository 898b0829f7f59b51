package de.welbefen.pta;

import java.util.ArrayList;

/**
 * Holds each parsed field as its own list of strings, filled in document order as the handler
 * records closing tags. Entry i of two different lists belongs to the same record only if every
 * record adds exactly one value to each of them.
 */
public class PTAGettersSetters {

    //XML uses id, valid_from, expire_at, title, description, number, article_id, original, big, small, text_lead, text_credit, text_wrong, powered_info, important_notice, question_break, minimum_right, points, points_medic



    private ArrayList<String> id = new ArrayList<>();
    /**
     * All lists start empty and are never null, so a field that never appeared in the XML gives an
     * empty list.
     */
    private ArrayList<String> valid_from = new ArrayList<>();
    private ArrayList<String> expire_at = new ArrayList<>();
    private ArrayList<String> title = new ArrayList<>();
    private ArrayList<String> number = new ArrayList<>();
    private ArrayList<String> article_id = new ArrayList<>();
    private ArrayList<String> description = new ArrayList<>();
    private ArrayList<String> original = new ArrayList<>();
    private ArrayList<String> small = new ArrayList<>();
    private ArrayList<String> big = new ArrayList<>();
    private ArrayList<String> text_lead = new ArrayList<>();
    private ArrayList<String> text_credit = new ArrayList<>();
    private ArrayList<String> powered_info = new ArrayList<>();
    private ArrayList<String> important_notice = new ArrayList<>();
    private ArrayList<String> question_break = new ArrayList<>();
    private ArrayList<String> minimum_right = new ArrayList<>();
    private ArrayList<String> points = new ArrayList<>();
    private ArrayList<String> points_medic = new ArrayList<>();
    private ArrayList<String> text_wrong = new ArrayList<>();

    /**
     * @return The id
     */
    public ArrayList<String> getid() {
        // Returns the live list, not a copy. Changes made by the caller show up in this object,
        // and values added later appear in a list obtained earlier.
        return id;
    }

    /**
     * @param Id The id
     */
    public void setid(String Id) {
        // Every set method appends instead of replacing. Calling it twice keeps both values, and
        // nothing here ever removes an entry.
        this.id.add(Id);
    }

    /**
     * @return The valid_from
     */
    public ArrayList<String> getValid_from() {
        return valid_from;
    }

    /**
     * @param valid_from The valid_from
     */
    public void setValid_from(String valid_from) {
        this.valid_from.add(valid_from);
    }

    /**
     * @return The expire_at
     */
    public ArrayList<String> getExpire_at() {
        return expire_at;
    }

    /**
     * @param expire_at The expire_at
     */
    public void setExpire_at(String expire_at) {
        this.expire_at.add(expire_at);
    }

    /**
     * @return The title
     */
    public ArrayList<String> getTitle() {
        return title;
    }

    /**
     * @param title The title
     */
    public void setTitle(String title) {
        this.title.add(title);
    }

    /**
     * @return The Number
     */
    public ArrayList<String> getNumber() {
        return number;
    }

    /**
     * @param number The Number
     */
    public void setNumber(String number) {
        this.number.add(number);
    }

    /**
     * @return The Article Id
     */
    public ArrayList<String> getArticle_id() {
        return article_id;
    }

    /**
     * @param article_id The Article Id
     */
    public void setArticle_id(String article_id) {
        this.article_id.add(article_id);
    }

    /**
     * @return The description
     */
    public ArrayList<String> getDescription() {
        return description;
    }

    /**
     * @param description The description
     */
    public void setDescription(String description) {
        this.description.add(description);
    }

    /**
     * @return The original image
     */
    public ArrayList<String> getOriginal() {
        return original;
    }

    /**
     * @param original The original image
     */
    public void setOriginal(String original) {
        this.original.add(original);
    }

    /**
     * @return The small image
     */
    public ArrayList<String> getSmall() {
        return small;
    }

    /**
     * @param small The small image
     */
    public void setSmall(String small) {
        this.small.add(small);
    }

    /**
     * @return The big image
     */
    public ArrayList<String> getBig() {
        return big;
    }

    /**
     * @param big The big image
     */
    public void setBig(String big) {
        this.big.add(big);
    }

    /**
     * @return The text Lead
     */
    public ArrayList<String> getText_lead() { return text_lead; }

    /**
     * @param text_lead The text Lead
     */
    public void setText_lead(String text_lead) { this.text_lead.add(text_lead); }

    /**
     * @return The text_Credit
     */
    public ArrayList<String> getText_credit() {
        return text_credit;
    }

    /**
     * @param text_credit The text Credit
     */
    public void setText_credit(String text_credit) {
        this.text_credit.add(text_credit);
    }

    /**
     * @return The Powered Info
     */
    public ArrayList<String> getPowered_info() {
        return powered_info;
    }

    /**
     * @param powered_info The Powered Info
     */
    public void setPowered_info(String powered_info) {
        this.powered_info.add(powered_info);
    }

    /**
     * @return The Important Notice
     */
    public ArrayList<String> getImportant_notice() {
        return important_notice;
    }

    /**
     * @param important_notice The Important Notice
     */
    public void setImportant_notice(String important_notice) {
        this.important_notice.add(important_notice);
    }

    /**
     * @return The Question Break
     */
    public ArrayList<String> getQuestion_break() {
        return question_break;
    }

    /**
     * @param question_break The Question Break
     */
    public void setQuestion_break(String question_break) { this.question_break.add(question_break); }

    /**
     * @return The Minimum Right
     */
    public ArrayList<String> getMinimum_right() {return minimum_right;}

    /**
     * @param minimum_right The Minimum Right
     */
    public void setMinimum_right(String minimum_right) { this.minimum_right.add(minimum_right); }

    /**
     * @return The Points
     */
    public ArrayList<String> getPoints() { return points; }

    /**
     * @param points The Points
     */
    public void setPoints(String points) { this.points.add(points); }

    /**
     * @return The Points Medic
     */
    public ArrayList<String> getPoints_medic() { return points_medic; }

    /**
     * @param points_medic The Points Medic
     */
    public void setPoints_medic(String points_medic) { this.points_medic.add(points_medic); }

    /**
     * @return The Text Wrong
     */
    public ArrayList<String> getText_wrong() { return text_wrong; }

    /**
     * @param text_wrong The Text Wrong
     */
    public void setText_wrong(String text_wrong) { this.text_wrong.add(text_wrong); }
}
