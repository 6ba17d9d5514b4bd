/*
 * Drives the workshop data bean over the RepairData seed: the catalogue of brands, models and
 * repairs, repair tickets with their detail lines and comments, cashing a ticket with saveRepair,
 * which writes the receipt, payments and customer debt, and the stock kept per model and repair.
 * The ticket helper opens a ticket for customer 7 and adds its lines; each test then compares what
 * the bean reads or writes against direct SQL through TestSupport.value.
 */
package com.telvozo.pos.forms;

import static com.telvozo.TestSupport.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telvozo.basic.BasicException;
import com.telvozo.pos.customers.CustomerInfoExt;
import com.telvozo.pos.payment.PaymentInfo;
import com.telvozo.pos.repair.RepairModelInfo;
import com.telvozo.pos.repair.RepairStocklInfo;
import com.telvozo.pos.ticket.MarqueInfo;
import com.telvozo.pos.ticket.ModelInfo;
import com.telvozo.pos.ticket.RepairDetailInfo;
import com.telvozo.pos.ticket.ReparationInfo;
import com.telvozo.pos.ticket.TicketDetailInfo;
import com.telvozo.pos.ticket.TicketsRepairInfo;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class DataLogicRepairTest {

    /**
     * Both are built as Timestamp so they match the date-time values read back; they fall on
     * different days, which the by-date queries must tell apart.
     */
    private static final Date TODAY = Timestamp.valueOf("2026-12-12 10:30:00");
    private static final Date YESTERDAY = Timestamp.valueOf("2026-12-11 18:00:00");

    private DataLogicRepair dl;

    @BeforeEach
    public void setUp() throws Exception {
        dl = (DataLogicRepair) RepairData.start().getBean("com.telvozo.pos.forms.DataLogicRepair");
    }

    /**
     * A ticket of the customer 7 with one repair line per repair id, on the model 1.
     */
    private int ticket(Date date, int... repairs) throws Exception {
        // AddRepairTicket returns the id of the new ticket; total 100 is the same for every helper
        // ticket.
        int id = dl.AddRepairTicket(100.0, 7, date, "ticket du " + date);
        for (int repair : repairs) {
            RepairDetailInfo line = new RepairDetailInfo();
            line.setM_dateRepair(date);
            line.setReparationid(repair);
            line.setModeleid(1);
            line.setCustomerid(7);
            // The line is tied to its ticket through the id passed here.
            dl.setRepairDetail(line, id);
        }
        return id;
    }

    private static List<String> names(List<?> items) {
        // Relies on each item's toString, which the catalogue test expects in the form id - name.
        return items.stream().map(String::valueOf).collect(Collectors.toList());
    }

    @Test
    public void catalogueOfBrandsModelsAndRepairs() throws Exception {
        // Brands come back sorted by name, so id 2 comes before id 1.
        assertEquals(List.of("2 - Apple", "1 - Samsung"), dl.getMarques().stream().map(m -> m.getID() + " - " + m.getName()).collect(Collectors.toList()));
        // getModelCatalog takes a brand id and lists only that brand's models, again by name.
        assertEquals(List.of("2 - iPhone 8", "1 - iPhone X"), names(dl.getModelCatalog(2)));
        // For model 1 the catalogue gives repairs 2 and 1 but not 3, matching the REPAIRMODELE
        // rows seeded for model 1, sorted by name.
        assertEquals(List.of("2 - Batterie", "1 - Ecran"), names(dl.getReparationCatalog(1)));
        // This lookup takes the model id as a string.
        ModelInfo model = dl.getModelInfoByID("3");
        assertEquals("Galaxy S9", model.getName());
        assertEquals(1, model.getMarqueID());
        MarqueInfo marque = dl.getMarqueByName("Apple");
        assertEquals(2, marque.getID());
        // A brand name with no row gives null.
        assertNull(dl.getMarqueByName("Nokia"));
        ReparationInfo ecran = dl.getReparationByID(1);
        assertEquals(89.0, ecran.getPrice());
        // Repair properties come from the XML properties document in ATTRIBUTES; a NULL column
        // gives an empty set, as repair 2 shows.
        assertEquals("6 mois", ecran.getProperty("garantie"));
        assertTrue(dl.getReparationByID(2).getProperties().isEmpty());
    }

    @Test
    public void openTicketWithLinesAndComment() throws Exception {
        int id = ticket(TODAY, 1, 2);
        assertTrue(id > 0);
        dl.setCommentRepairTicket(id, "pièce commandée");
        // getTicketRepair lists the uncashed tickets of the given day; only one exists here.
        TicketsRepairInfo t = dl.getTicketRepair(TODAY).get(0);
        assertEquals(id, t.getID());
        assertEquals("pièce commandée", t.getComment());
        assertEquals(100.0, t.getTotal());
        assertEquals(7, t.getIdCustomer());
        // Both detail lines start uncashed, ENCAISSE 0.
        assertEquals(2L, value("SELECT COUNT(*) FROM REPAIRDETAIL WHERE IDTICKET = " + id + " AND ENCAISSE = 0"));
    }

    @Test
    public void readTicketsAndTheirLines() throws Exception {
        int today = ticket(TODAY, 1, 2);
        int yesterday = ticket(YESTERDAY, 3);
        int paid = ticket(TODAY);
        // Cashing the ticket with no lines removes it from the day's list, leaving only the first
        // ticket of today.
        dl.encaisseRepair(paid);

        assertEquals(List.of(today), dl.getTicketRepair(TODAY).stream().map(TicketsRepairInfo::getID).collect(Collectors.toList()));
        TicketsRepairInfo t = dl.getTicketById(yesterday);
        // The ticket read by id keeps its own date and is still uncashed.
        assertEquals(YESTERDAY, t.getDateTicket());
        assertFalse(t.isEncaisse());
        assertTrue(dl.getTicketById(paid).isEncaisse());

        List<TicketDetailInfo> lines = dl.getRepairDetailByTicket(today);
        // Each detail line joins the model name, the repair name and id, and the repair price from
        // the seed.
        assertEquals(List.of("iPhone X Ecran 1 89.0", "iPhone X Batterie 2 49.0"), lines.stream()
                .map(l -> l.getModele() + " " + l.getReparation() + " " + l.getReparationid() + " " + l.getPrice()).collect(Collectors.toList()));
        List<RepairDetailInfo> byTicket = dl.getRepairByTicket(today);
        assertEquals(2, byTicket.size());
        assertEquals(7, byTicket.get(0).getCustomerid());

        List<RepairDetailInfo> all = dl.getRepairDetail();
        // All detail lines of every ticket: two from today, one from yesterday, none from the
        // cashed ticket.
        assertEquals(3, all.size());
        RepairDetailInfo first = all.get(0);
        // The first line returned is the first one added: model 1, repair 1, customer 7.
        assertEquals(List.of(1, 1, 7), List.of(first.getModeleid(), first.getReparationid(), first.getCustomerid()));
        // Only today's lines, in the order the repairs were added.
        assertEquals(List.of(1, 2), dl.getRepairDetailByDate(TODAY).stream().map(RepairDetailInfo::getReparationid).collect(Collectors.toList()));
        // Reading a line by its id gives back repair 3 with yesterday's date.
        RepairDetailInfo line = dl.getRepairDetailByID(all.get(2).getID());
        assertEquals(3, line.getReparationid());
        assertEquals(YESTERDAY, line.getM_dateRepair());
    }

    @Test
    public void saveRepairWritesReceiptPaymentsAndDebt() throws Exception {
        int id = ticket(TODAY, 1);
        // Each PaymentInfo here is built from a name, a total and the amount tendered; two of the
        // payments share the cash name.
        dl.saveRepair(dl.getTicketById(id), "location", "caisse1", List.of(
                new PaymentInfo("cash", 50, 60), new PaymentInfo(DataLogicRepair.DEBT, 20, 20), new PaymentInfo("cash", 10, 10)));

        // The receipt uses the ticket id as its id and stores the money string.
        assertEquals("caisse1", value("SELECT MONEY FROM RECEIPTS WHERE ID = '" + id + "'"));
        // The two cash payments become one row: totals 50 + 10 = 60 and tendered 60 + 10 = 70.
        assertEquals(60.0, value("SELECT TOTAL FROM PAYMENTS WHERE RECEIPT = '" + id + "' AND PAYMENT = 'cash'"));
        assertEquals(70.0, value("SELECT TENDERED FROM PAYMENTS WHERE RECEIPT = '" + id + "' AND PAYMENT = 'cash'"));
        // Cash and debt make two payment rows.
        assertEquals(2L, value("SELECT COUNT(*) FROM PAYMENTS"));
        // A DEBT payment raises the seeded debt of 10 by 20 to 30 and dates it with the ticket
        // date.
        assertEquals(30.0, value("SELECT CURDEBT FROM CUSTOMERS WHERE ID = 7"));
        assertEquals(TODAY, value("SELECT CURDATE FROM CUSTOMERS WHERE ID = 7"));
        // The saved ticket is cashed, so today's list is empty.
        assertTrue(dl.getTicketRepair(TODAY).isEmpty());

        int repaid = ticket(YESTERDAY);
        // A DEBT_PAID payment of -5 lowers the debt from 30 to 25, and CURDATE takes this ticket's
        // date even though it is earlier than the stored one.
        dl.saveRepair(dl.getTicketById(repaid), "location", "caisse1", List.of(new PaymentInfo(DataLogicRepair.DEBT_PAID, -5, -5)));
        assertEquals(25.0, value("SELECT CURDEBT FROM CUSTOMERS WHERE ID = 7"));
        assertEquals(YESTERDAY, value("SELECT CURDATE FROM CUSTOMERS WHERE ID = 7"));
    }

    @Test
    public void saveRepairFailsWhenTheCustomerCannotBeRead() throws Exception {
        int id = ticket(TODAY, 1);
        TicketsRepairInfo t = dl.getTicketById(id);
        // Closing the bean's own connection makes reading the customer fail.
        dl.con.close();
        assertThrows(BasicException.class, () -> dl.saveRepair(t, "location", "caisse1", List.of(new PaymentInfo(DataLogicRepair.DEBT, 20, 20))));
        // The failure must leave no payment and no receipt behind, so none of saveRepair's writes
        // may persist.
        assertEquals(0L, value("SELECT COUNT(*) FROM PAYMENTS"));
        assertEquals(0L, value("SELECT COUNT(*) FROM RECEIPTS"));
    }

    @Test
    public void saveRepairWithoutPaymentsStillPaysTheTicket() throws Exception {
        int id = ticket(TODAY, 1);
        // An empty payment list still writes the receipt and marks the ticket cashed.
        dl.saveRepair(dl.getTicketById(id), "location", "caisse1", List.of());
        assertEquals(0L, value("SELECT COUNT(*) FROM PAYMENTS"));
        assertEquals(1L, value("SELECT COUNT(*) FROM RECEIPTS"));
        assertTrue(dl.getTicketById(id).isEncaisse());
    }

    @Test
    public void repairStock() throws Exception {
        // The first argument is the repair id and the second the model id: repair 1 on model 1
        // goes from 3 to 4.
        dl.IncreaseStock(1, 1);
        // Repair 2 on model 1 starts at 0 and two decreases take it to -2, so stock can go
        // negative.
        dl.DecreaseStock(2, 1);
        dl.DecreaseStock(2, 1);
        // No row exists for repair 3 on model 3, so this increase creates nothing and reading that
        // pair gives 0.
        dl.IncreaseStock(3, 3);
        assertEquals(4, dl.getStockRepair(1, 1));
        assertEquals(-2, dl.getStockRepair(2, 1));
        assertTrue(dl.pstmt.isClosed());
        assertEquals(0, dl.getStockRepair(3, 3));
        // Each stock row prints as model, repair, stock; the row for model 3 and repair 1 keeps
        // its seeded 5.
        assertEquals(List.of("1 1 4", "1 2 -2", "3 1 5"), dl.getAllStock().stream()
                .map((RepairModelInfo r) -> r.getModeleid() + " " + r.getReparationid() + " " + r.getStock()).collect(Collectors.toList()));

        // An uncashed ticket needing repair 1 twice and repair 2 once, then a cashed ticket with
        // repair 1.
        ticket(TODAY, 1, 1, 2);
        dl.encaisseRepair(ticket(TODAY, 1));
        // getRepairStock counts the repairs per model and repair on uncashed tickets only, so
        // repair 1 counts 2 and not 3; the lines are sorted here so the check does not depend on
        // the returned order.
        assertEquals(List.of("Apple iPhone X 1 Batterie 2 1", "Apple iPhone X 1 Ecran 1 2"), dl.getRepairStock().stream()
                .map((RepairStocklInfo r) -> r.getMarque() + " " + r.getModele() + " " + r.getModeleid() + " " + r.getReparation() + " "
                + r.getReparationid() + " " + r.getNombre()).sorted().collect(Collectors.toList()));
    }

    @Test
    public void customerById() throws Exception {
        RepairData.assertCustomer(dl.getCustomerBYID(7));
        // An unknown id still gives a customer carrying that id, with its other fields null.
        CustomerInfoExt unknown = dl.getCustomerBYID(99);
        assertTrue(dl.pstmt.isClosed());
        assertEquals(99, unknown.getId());
        assertNull(unknown.getName());
        assertNull(unknown.getCurdebt());
    }
}
