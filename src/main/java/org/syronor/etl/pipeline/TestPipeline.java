/*
 * Chooses a query and an output file from the request's tableName and passes them to the next
 * stage.
 */
package org.syronor.etl.pipeline;

import org.syronor.etl.PipelineException;
import org.syronor.etl.Request;

public class TestPipeline extends AbstractPipeline {

	@Override
	public void execute(Request request) throws PipelineException {
		String tableName = (String) request.getAttribute("tableName");
		// Case-insensitive, so DEDUCTSUM matches too; any other name, including an empty one,
		// selects the DeductDet query.
		if(tableName.equalsIgnoreCase("deductSum")) {
			request.setAttribute("SQL", "select * from deductSum");
			request.setAttribute("FileName", "c:\\temp\\deductSum.csv");
		} else {
			request.setAttribute("SQL", "select serialNo,transNo from DeductDet");
			request.setAttribute("FileName", "c:\\temp\\deductDet.csv");
		}
		getNext().execute(request);
	}

	@Override
	public void end(Request request) {
		
	}

}
